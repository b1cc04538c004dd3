/*
 * Car-sharing version of the shared sharing-map base: it gives the category identity and root
 * screen, hands point fetching to the base's vehicle-and-station loader, and keeps the map in step
 * with the stored booking after attach. A coroutine started in onAttach collects storage.booking
 * and sends each emission to one of three handlers, chosen by whether the booking is null and
 * whether it is RESERVED. The handlers change the reserved marker through mapDrawableDelegate and
 * update the selection with selectPoint or deselectPoint. In the reserved case the point is
 * selected only once a non-null MSP configuration for the vehicle has arrived.
 */
package com.cynenix.carsharing.mapsearcheable

import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.flavor.injection.SchedulerComputation
import com.meltarel.flavor.injection.CoroutineImmediateMainDispatcher
import com.meltarel.flavor.injection.IoDispatcher
import android.app.Application

import com.google.firebase.database.FirebaseDatabase
import com.cynenix.carsharing.io.model.response.BookingResponse
import com.cynenix.carsharing.io.persistance.Storage
import com.cynenix.carsharing.screen.root.CarSharingRootFragment
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.MspCategoryType
import com.cynenix.search.SearchService
import com.cynenix.search.map.MapSearchable
import com.cynenix.search.map.city.City
import com.cynenix.sharingmsp.AreaMapDelegate
import com.cynenix.sharingmsp.SharingMspMapSearchable
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.tools.isNotNullOrBlank
import com.cynenix.utils.throwIfCancellationException

import dagger.Lazy

import io.reactivex.Scheduler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import com.cynenix.injection.qualifiers.SchedulerIo

/**
 * Most arguments go straight to the base class; storage and ioDispatcher are used only by the
 * booking observer here.
 */
@Singleton
internal class CarSharingMapSearchable @Inject constructor(
    private val application: Application,
    private val mspConfigProvider: Lazy<MspConfigurationProvider>,
    pointsDetailInteractor: PointsDetailInteractor,
    private val firebaseDatabase: FirebaseDatabase,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @CoroutineImmediateMainDispatcher private val mainImmediateDispatcher: CoroutineDispatcher,
    @SchedulerComputation private val computationScheduler: Scheduler,
    private val storage: Storage,
    searchService: SearchService,
    areaMapDrawable: AreaMapDelegate,
    locationSource: LocationSource,
    cities: List<City>,
) : SharingMspMapSearchable(
    mspConfigProvider,
    application,
    firebaseDatabase,
    mainScheduler,
    computationScheduler,
    ioScheduler,
    mainImmediateDispatcher,
    pointsDetailInteractor,
    searchService,
    locationSource,
    cities,
    areaMapDrawable,
) {

    /**
     * The id is the name of the CarSharing enum constant, so it always matches mspCategoryType().
     */
    override fun providerId() = MspCategoryType.CarSharing.name

    override fun content() = CarSharingRootFragment()

    override fun mspCategoryType() = MspCategoryType.CarSharing

    /**
     * The booking collector is launched after the base attach returns, and each call to onAttach
     * launches a new collector in coroutineScope.
     */
    override suspend fun onAttach(mapProvider: MapSearchable.MapProvider) {
        super.onAttach(mapProvider)

        observeBookingChanges()
    }

    override fun fetchPointsOnMap() {
        fetchVehiclesAndStations()
    }

    // Observe Reservation and/or Booking changes
    private fun observeBookingChanges() {
        coroutineScope.launch {
            // collectLatest cancels the running handler when a newer booking arrives; this ends
            // the reserved handler's inner configuration collection, which would otherwise keep
            // running.
            storage.booking.collectLatest { bookingResponse ->
                try {
                    when {
                        bookingResponse == null -> handleNoBookingResponse()
                        // Any non-null booking that is not RESERVED, such as STARTED, goes to the
                        // not-reserved handler.
                        bookingResponse.state != BookingStateResponse.RESERVED ->
                            handleNotReservedBookingResponse(bookingResponse)
                        else -> handleReservedBookingResponse(bookingResponse)
                    }
                } catch (t: Throwable) {
                    // Cancellation caused by collectLatest is rethrown so a replaced handler
                    // stops; other errors are logged and collection goes on.
                    t.throwIfCancellationException()
                    Timber.e(t)
                }
            }
        }
    }

    private fun handleNoBookingResponse() {
        // With no booking, the reserved marker is removed completely and the selection is cleared.
        mapDrawableDelegate.unreservePoint(isRemoved = true)
        deselectPoint()
    }

    private fun handleNotReservedBookingResponse(bookingResponse: BookingResponse) {
        // For example, a STARTED booking keeps its marker, and so does a booking in another state
        // whose vehicle is parked in a station; any other case passes false.
        val preserveMarker: Boolean =
            bookingResponse.vehicle.isParkedInStation ||
                bookingResponse.state == BookingStateResponse.STARTED

        mapDrawableDelegate.unreservePoint(preserveMarker)

        // The selection is cleared only when the selected point is the booked vehicle, so a
        // selection of another point stays.
        val selectedPointId: String? = selectedPoint.value?.first?.id
        if (selectedPointId == bookingResponse.vehicle.id) {
            deselectPoint()
        }
    }

    private suspend fun handleReservedBookingResponse(bookingResponse: BookingResponse) {
        // selectPoint runs on the immediate main dispatcher, while flowOn moves the upstream
        // configuration lookup to ioDispatcher.
        withContext(mainImmediateDispatcher) {
            val configurationId = bookingResponse.vehicle.integrationId
            // A vehicle with a null or blank integration id is never selected.
            if (configurationId.isNotNullOrBlank()) {
                mspConfigProvider.get()
                    .getMspConfigurationFlow(MspCategoryType.CarSharing, configurationId)
                    .filterNotNull()
                    .flowOn(ioDispatcher)
                    .collectLatest { mspConfig ->
                        val vehiclePoint =
                            bookingResponse.vehicle.toVehiclePoint(
                                mspConfig,
                                BookingStateResponse.RESERVED,
                            )
                        // Each new non-null configuration rebuilds the vehicle point and selects
                        // it again, marked as just reserved.
                        selectPoint(vehiclePoint, justReserved = true)
                    }
            }
        }
    }
}

/*
 * Drives the screen for ending a bike rental at a station or outside one, exposing every outcome
 * as a ViewState through LiveData. Nearby stations are reloaded from the combined search text, a
 * location (the booked vehicle's position first, then throttled device fixes) and the provider id.
 * Station clicks are shared between a permission check and a distance check that chooses the
 * dialog, and the view then calls one of the drop-off methods, which finish the rental through
 * BookingInteractor. setProviderId and bookingResponse must be set first: station loading waits
 * for the id, and both drop-off paths wait for the booking and fail without the id.
 */
package com.cynenix.bikesharing.screen.station.dropoff

import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.flavor.injection.SchedulerComputation
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.locationPermissions
import com.cynenix.bikesharing.io.booking.BookingInteractor
import com.cynenix.bikesharing.io.formatErrorMessage
import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.firebase.msp.model.FirebaseLocationModel
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.toObservable
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.tools.DisposableViewModel
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

/**
 * Subscriptions are registered with autoDispose from DisposableViewModel, so they live as long as
 * the view model.
 */
@HiltViewModel
class BikeSharingStationReturnViewModel @Inject constructor(
    private val bookingInteractor: BookingInteractor,
    private val locationSource: LocationSource,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerComputation private val computationScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    private val permissionManager: Lazy<PermissionManager>
) : DisposableViewModel() {

    private val searchFieldTextSubject: PublishSubject<String> by lazy { PublishSubject.create() }
    private val stationClickedSubject: PublishSubject<StationInfo> by lazy { PublishSubject.create() }
    private val freeDropOffSubject: PublishSubject<Unit> by lazy { PublishSubject.create() }
    /**
     * A BehaviorSubject keeps the latest booking, so drop-off calls that subscribe later still
     * receive it at once.
     */
    private val bookingResponseSubject: BehaviorSubject<BookingResponse> by lazy {
        BehaviorSubject.create()
    }
    /**
     * Kept as a BehaviorSubject because the drop-off methods read its current value synchronously
     * rather than subscribing.
     */
    private val providerIdSubject: BehaviorSubject<String> by lazy { BehaviorSubject.create() }
    
    private val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }
    fun viewState(): LiveData<ViewState> = viewState

    init {
        configureSubscriptions()
    }

    /**
     * Only non-null bookings are pushed to the subject; assigning null clears the field but leaves
     * the last emitted booking in place.
     */
    var bookingResponse: BookingResponse? = null
        set(value) {
            value?.let { bookingResponseSubject.onNext(it) }
            field = value
        }

    /**
     * Each subclass is one instruction for the view; dialog states carry a Bundle holding at least
     * "station_id".
     */
    sealed class ViewState {
        data class UpdateStations(val stations: List<DetailStationModel>) : ViewState()
        data class ShowReturnStationDialog(val extra: Bundle, val stationName: String) : ViewState()
        data class ShowReturnStationAwayDialog(val extra: Bundle, val stationName: String) : ViewState()
        data class ShowReturnStationNoLocationDialog(val extra: Bundle) : ViewState()
        data class HandleError(val error: String) : ViewState()
        object RentalFinished : ViewState()
        object ShowLoadingDialog : ViewState()
        object HideLoadingDialog : ViewState()
        object ShowReturnLocationNotAccurate : ViewState()
        object ShowReturnLocationNotAvailable : ViewState()
        object ShowReturnOutsideStationDialog : ViewState()
    }

    /**
     * Result of getLocationStateObservable, which dropOffNotOnTheStation maps to either a finished
     * rental or an error dialog.
     */
    sealed class LocationState() {
        data class LocationSuccess(val location: Location): LocationState()
        object LocationUnavailable: LocationState()
        object LocationInaccurate: LocationState()
    }

    fun setProviderId(providerId: String) {
        providerIdSubject.onNext(providerId)
    }

    /**
     * A null value is stored but not forwarded, so the station search keeps its previous query.
     */
    var searchFieldText: String? = null
        set(value) {
            field = value
            value?.let(searchFieldTextSubject::onNext)
        }

    /**
     * Runs from init, so every pipeline exists before any public method can push into the
     * subjects.
     */
    private fun configureSubscriptions() {
        // The vehicle position of the booking is used until a device location is available
        val locationObservable = Observable.concat<Location>(
            bookingResponseSubject.take(1L).flatMap {
                // Seeds the location so nearby stations can load before the first device fix
                // arrives; a booking without coordinates emits nothing here.
                it.vehicle.geoCoordinate?.let { geo -> Observable.just(geo.toLocation()) }
                    ?: Observable.empty<Location>()
            },
            locationThrottled()
        )

        // combineLatest emits only once all three sources have emitted, so no request goes out
        // before setProviderId is called and a location is known. The search text is seeded with
        // "" and debounced by 900 ms, so typing "ab" quickly causes one request, for "ab".
        autoDispose(
            Observable.combineLatest(
                searchFieldTextSubject
                    .startWith(Observable.just(""))
                    .debounce(900L, MILLISECONDS, computationScheduler),
                locationObservable,
                providerIdSubject.distinctUntilChanged()
            ) { query, loc, provId -> Triple(query, loc, provId) }
                .flatMapMaybe {
                    // A blank query is sent as null. A null response body fails requireNotNull;
                    // the error is reported on the main thread and then swallowed by
                    // onErrorComplete, so one failed request does not end the outer stream.
                    bookingInteractor.stationNearby(
                        it.third,
                        it.second,
                        it.first.takeIf { q -> q.isNotBlank() }
                    )
                        .map { response -> requireNotNull(response.body()).stations }
                        .observeOn(mainScheduler)
                        .doOnError { e -> checkAndHandleError(e) }
                        .toMaybe()
                        .onErrorComplete()
                }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({
                    viewState.value = ViewState.UpdateStations(
                        it
                    )
                }, { checkAndHandleError(it) })
        )

        // publish makes the click stream connectable, so the permission branch and the distance
        // branch share one upstream; it starts forwarding clicks only at connect() below, after
        // both branches have subscribed.
        val sharedStationClickedSubject = stationClickedSubject.publish()

        autoDispose(sharedStationClickedSubject
            .map {
                // Pairs each click with whether all location permissions are granted and location
                // services are on; only clicks where that is false pass the filter.
                it to (permissionManager.get()
                    .getPermissionStates(*locationPermissions).allGranted()
                        && locationSource.isLocationEnabled())
            }
            .filter { !it.second }
            .observeOn(mainScheduler)
            .subscribe {
                val bundle = Bundle()
                bundle.putString("station_id", it.first.id)
                viewState.value = ViewState.ShowReturnStationNoLocationDialog(bundle)
            }
        )

        // throttleFirst drops repeat taps within 300 ms. withLatestFrom subscribes to its own
        // locationThrottled() stream and discards clicks made before that stream has delivered a
        // fix.
        val stationClickedLocation = sharedStationClickedSubject
            .throttleFirst(300, MILLISECONDS, computationScheduler)
            .withLatestFrom(locationThrottled(), { stationInfo, loc -> stationInfo to loc })

        // Closer than 150 m to the station: regular return dialog
        val stationDropOff = stationClickedLocation
            .filter { getDistanceToLocation(it) < 150 }
            .observeOn(mainScheduler)

        // With a fix under 150 m from the station, the dialog's bundle carries the device location
        // under "location_info" for the later drop-off call.
        autoDispose(stationDropOff.subscribe({
            val bundle = Bundle()
            bundle.putString("station_id", it.first.id)
            bundle.putParcelable("location_info", it.second)
            viewState.value = ViewState.ShowReturnStationDialog(bundle, it.first.title)
        }, Timber::w))

        // Strictly greater than 150 m, so a distance of exactly 150 m passes neither this filter
        // nor the one above and shows no dialog.
        val farDropOff = stationClickedLocation
            .filter { getDistanceToLocation(it) > 150 }
            .subscribe({
                val bundle = Bundle()
                bundle.putString("station_id", it.first.id)
                bundle.putParcelable("location_info", it.second)
                viewState.value = ViewState.ShowReturnStationAwayDialog(
                    bundle,
                    it.first.title,
                )
            }, Timber::w)
        autoDispose(farDropOff)

        // Repeated free drop-off taps within 300 ms open the dialog only once.
        val freeDropOff = freeDropOffSubject.throttleFirst(300, MILLISECONDS, computationScheduler)
            .subscribe({
                viewState.value = ViewState.ShowReturnOutsideStationDialog
            }, Timber::w)
        autoDispose(freeDropOff)

        sharedStationClickedSubject.connect()
    }

    /**
     * Waits for permissions, then streams fixes, mapping each to LocationInaccurate unless it
     * reports an accuracy below 30 m. takeUntil completes on the first success and lastOrError
     * returns that state. For fixes with accuracy 45 m and then 20 m, the result is
     * LocationSuccess carrying the 20 m fix. If no success arrives within 10 s, or the stream
     * fails, the fallback returns LocationInaccurate when permissions are granted and
     * LocationUnavailable otherwise.
     */
    private fun getLocationStateObservable(): Single<LocationState> {
        return permissionManager.get().permissionStatesFlow(*locationPermissions)
            .map { it.allGranted() }
            .distinctUntilChanged()
            .asObservable()
            .switchMap { isPermissionGranted ->
                if (isPermissionGranted) locationSource.toObservable()
                else Observable.empty()
            }
            .map { location ->
                // Only fixes more accurate than 30 m count as a valid return location
                if(location.hasAccuracy() && location.accuracy < 30) {
                    LocationState.LocationSuccess(location)
                } else LocationState.LocationInaccurate
            }
            .takeUntil { it is LocationState.LocationSuccess }.lastOrError()
            .timeout(10, SECONDS, computationScheduler)
            .onErrorReturn {
                // Permissions are checked again at fallback time, so a denied permission reports
                // LocationUnavailable instead of LocationInaccurate.
                if (permissionManager.get().getPermissionStates(*locationPermissions).allGranted()) {
                    LocationState.LocationInaccurate
                } else {
                    LocationState.LocationUnavailable
                }
            }
    }

    /**
     * Location updates are requested only while every location permission is granted.
     * throttleFirst passes the first fix and then drops fixes for 15 s, so a fix at 0 s passes,
     * one at 10 s is dropped, and one at 16 s passes.
     */
    private fun locationThrottled(): Observable<Location> =
        permissionManager.get().permissionStatesFlow(*locationPermissions)
            .map { it.allGranted() }
            .distinctUntilChanged()
            .asObservable()
            .filter { it }
            .flatMap {
                locationSource.toObservable()
            }
            .throttleFirst(15, SECONDS, computationScheduler)

    /**
     * Builds a Location from the station's coordinates and returns the distance to the device fix
     * in metres. It throws IllegalArgumentException when either coordinate is null.
     */
    private fun getDistanceToLocation(it: Pair<StationInfo, Location>): Float {
        val location = it.second
        val stationLocation = Location("stationLocation").apply {
            longitude = requireNotNull(it.first.firebaseLocationModel.longitude)
            latitude = requireNotNull(it.first.firebaseLocationModel.latitude)
        }
        return location.distanceTo(stationLocation)
    }

    /**
     * The loading dialog shows until the booking subject emits. A provider id that was never set
     * raises IllegalArgumentException inside flatMapSingle, which reaches checkAndHandleError as
     * an error message.
     */
    fun dropOffOnStation(stationId: String, location: Location?) {
        viewState.value = ViewState.ShowLoadingDialog

        autoDispose(
            bookingResponseSubject
                .flatMapSingle {
                    // Finishes the rental with the provider id, booking id, station id and the
                    // location from the dialog bundle, which may be null.
                    bookingInteractor.finishRental(
                        providerIdSubject.value
                            ?: throw IllegalArgumentException("Provider id not set"),
                        it.id,
                        stationId,
                        location
                    )
                }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doOnEach { viewState.value = ViewState.HideLoadingDialog }
                .subscribe({ viewState.value = ViewState.RentalFinished },
                    { checkAndHandleError(it) })
        )
    }

    /**
     * Uses a device fix instead of a station, so only a LocationSuccess leads to finishRental; the
     * other states skip the network call.
     */
    fun dropOffNotOnTheStation() {
        viewState.value = ViewState.ShowLoadingDialog

        val returnLocation = getLocationStateObservable()

        // zip pairs the booking with the single location result, so this waits until both a
        // booking exists and the location lookup has resolved.
        autoDispose(
            bookingResponseSubject.zipWith(returnLocation.toObservable()) { bookingResponse, locationState ->
                bookingResponse to locationState
            }.flatMapSingle {
                val bookingResponse = it.first
                val locationState = it.second
                if(locationState is LocationState.LocationSuccess) {
                    // No station id is passed here; the accurate fix is the only return position,
                    // and the success state is passed through after the call.
                    bookingInteractor.finishRental(
                        providerIdSubject.value
                            ?: throw IllegalArgumentException("Provider id not set"),
                        bookingResponse.id, null, locationState.location
                    ).map { locationState }
                } else Single.just(locationState)
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnEach { viewState.value = ViewState.HideLoadingDialog }
            .subscribe({
                when(it) {
                    is LocationState.LocationSuccess -> {
                        viewState.value = ViewState.RentalFinished
                    }
                    is LocationState.LocationUnavailable -> {
                        viewState.value = ViewState.ShowReturnLocationNotAvailable
                    }
                    is LocationState.LocationInaccurate -> {
                        viewState.value = ViewState.ShowReturnLocationNotAccurate
                    }
                }
            },
            { checkAndHandleError(it) })
        )
    }

    /**
     * A CynenixApiException shows its formatted API error and throws if apiError is null. Any
     * other throwable shows its message, and a null throwable or null message shows nothing.
     */
    private fun checkAndHandleError(it: Throwable?) {
        when (it) {
            is CynenixApiException -> {
                viewState.value = ViewState.HandleError(requireNotNull(it.apiError).formatErrorMessage())
            }
            else -> it?.message?.let { message -> viewState.value = ViewState.HandleError(message) }
        }
    }

    /**
     * Missing coordinates fall back to 0.0, so a booking with only a latitude still seeds a
     * location.
     */
    private fun FirebaseLocationModel.toLocation() = Location("").also {
        it.latitude = this@toLocation.latitude ?: 0.0
        it.longitude = this@toLocation.longitude ?: 0.0
    }

    /**
     * Feeds the shared click stream; the permission and distance branches decide which dialog, if
     * any, appears.
     */
    fun stationClicked(stationInfo: StationInfo) {
        stationClickedSubject.onNext(stationInfo)
    }

    /**
     * Only opens the ShowReturnOutsideStationDialog; the rental is finished later through
     * dropOffNotOnTheStation.
     */
    fun handleFreeDropOff() {
        freeDropOffSubject.onNext(Unit)
    }
}

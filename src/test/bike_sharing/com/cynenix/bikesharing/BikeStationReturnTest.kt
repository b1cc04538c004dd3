/*
 * Runs the bike return flow against a stub backend started in the test process. The booking
 * interactor reaches that backend through Retrofit and Moshi to find a station and rent one of its
 * bikes. The return view model then lists stations, opens the return dialog and ends the rental.
 * Every test builds the view model through returnScreen, which grants location permissions and
 * collects each emitted ViewState into a list. Results arrive through Rx schedulers and the main
 * looper, so the tests poll that list with awaitState, which idles the looper between checks.
 * unpaid switches payment authorization off after each test.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cynenix.bikesharing

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.cynenix.bikesharing.injection.BikeSharingModule
import com.cynenix.bikesharing.io.BikeSharingReservationErrorResponseHandler
import com.cynenix.bikesharing.io.booking.BikeSharingBookingInteractor
import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnViewModel
import com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnViewModel.ViewState
import com.cynenix.bikesharing.screen.station.dropoff.StationInfo
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.meltarel.permission.PermissionManagerImpl
import com.squareup.moshi.Moshi
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend
import stubs.backend.SharingRoutes

/** A station's bikes, and returning a rented bike at the station the rider stands at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BikeStationReturnTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * The ZonedDateTime adapter lets Moshi convert zoned timestamps, such as the one a
     * BookingResponse carries.
     */
    private val moshi = Moshi.Builder().add(ZonedDateTimeAdapter).build()
    /**
     * JUnit builds a new instance for each test, so each test calls Backend.start() again for its
     * base URL.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(Backend.start().url())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    /**
     * The service comes from the same module provider the app uses, so requests go through its
     * setup and the reservation error response handler.
     */
    private val interactor = BikeSharingBookingInteractor(
        BikeSharingModule.provideNextbikeService(OkHttpClient(), retrofit, moshi, BikeSharingReservationErrorResponseHandler(application)),
        application
    )

    /**
     * Tests switch authorization on before renting, and this resets it after every test, whether
     * the test passed or failed.
     */
    @After
    fun unpaid() = SharingRoutes.authorizePayment(false)

    @Test
    fun `a bike rented from a station is returned there and the station lists it again`() {
        val rider = location(52.5200, 13.4050)
        // The test takes the first station near the rider and, from it, the bike that it rents.
        val station = interactor.stationNearby("nextbike", rider, null).blockingGet().body()!!.stations.first()
        val bike = station.vehicles!!.first()
        // Authorization must be on before startRental, because the next assertion expects the
        // booking in STARTED state.
        SharingRoutes.authorizePayment(true)
        val booking = interactor.startRental("nextbike", bike.id!!, "profile").blockingGet().body()!!
        assertEquals(BookingStateResponse.STARTED, booking.state)

        // The return screen, as its activity starts it: permissions granted, the rider at the station.
        val states = mutableListOf<ViewState>()
        // returnScreen registers the state observer before the booking and provider are set, so
        // the states these two calls cause are collected too.
        val viewModel = returnScreen(states)
        viewModel.bookingResponse = booking
        viewModel.setProviderId("nextbike")

        // The stations around the bike: the one it came from holds only its other bike now.
        val listed = awaitState<ViewState.UpdateStations>(states).stations.first { it.id == station.id }
        // The station had at least two bikes, and the rented first one has left it, so only the
        // second id remains.
        assertEquals(listOf(station.vehicles!![1].id), listed.vehicles!!.map { it.id })

        // 0.0001 degrees of latitude is about 11 m, which puts the rider right beside the station
        // rather than exactly on it.
        val atStation = location(station.geoCoordinate!!.latitude!! + 0.0001, station.geoCoordinate!!.longitude!!)
        // The shadow LocationManager hands this fix to registered listeners, and idle then runs
        // the main-looper callbacks it queued.
        shadowOf(application.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(atStation)
        idle()
        viewModel.stationClicked(StationInfo(station.id!!, station.name!!, "", station.geoCoordinate!!))
        val dialog = awaitState<ViewState.ShowReturnStationDialog>(states)
        assertEquals(station.name, dialog.stationName)

        // Confirming the dialog returns the bike there: the rental ends and the station holds both bikes.
        viewModel.dropOffOnStation(dialog.extra.getString("station_id")!!, dialog.extra.getParcelable("location_info"))
        awaitState<ViewState.RentalFinished>(states)
        // This checks every state collected during the whole flow, not just the last one.
        assertFalse(states.any { it is ViewState.HandleError })
        // The stations are fetched again from the rider's original position, and the first one is
        // expected to be the same station as before.
        val after: DetailStationModel = interactor.stationNearby("nextbike", rider, null).blockingGet().body()!!.stations.first()
        assertTrue(after.vehicles!!.any { it.id == bike.id })
    }

    @Test
    fun `stations load from the rider's location when the booked bike has no position`() {
        val states = mutableListOf<ViewState>()
        val viewModel = returnScreen(states)
        // The booked vehicle has only an id and no position, so any station list must come from
        // the rider's location.
        viewModel.bookingResponse = BookingResponse("b1", DetailVehicleModel(id = "bike"), BookingStateResponse.STARTED, null, ZonedDateTime.now(), true, "")
        viewModel.setProviderId("nextbike")
        // A single simulated fix could come before the view model has a listener, so the fix is
        // repeated every 100 ms until stations arrive or 5 s pass.
        val until = System.currentTimeMillis() + 5000
        while (states.none { it is ViewState.UpdateStations } && System.currentTimeMillis() < until) {
            shadowOf(application.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location(52.5200, 13.4050))
            Thread.sleep(100)
            idle()
        }

        // If no UpdateStations ever arrived, first() throws NoSuchElementException rather than
        // failing the assertion.
        assertTrue(states.filterIsInstance<ViewState.UpdateStations>().first().stations.isNotEmpty())
    }

    /** The return screen's view model, as its activity starts it: permissions granted, its states collected. */
    private fun returnScreen(states: MutableList<ViewState>): BikeSharingStationReturnViewModel {
        val permissions = PermissionManagerImpl(application).also { it.onCreated() }
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Both fine and coarse location are granted through the shadow application, before the
        // view model is built.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // observeForever needs no lifecycle owner and stays registered for the rest of the test,
        // so every emitted state is appended.
        return BikeSharingStationReturnViewModel(
            interactor, LocationSource.get(application), Schedulers.io(), Schedulers.computation(),
            AndroidSchedulers.mainThread(), Lazy { permissions }
        ).also { it.viewState().observeForever { state -> states += state } }
    }

    /**
     * The fix is stamped with the current time and an accuracy of 8 m.
     */
    private fun location(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 8f
        time = System.currentTimeMillis()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * reified is needed for the `is T` check. The loop polls every 20 ms for up to 5 s and returns
     * the last matching state. If none appears, last() throws NoSuchElementException.
     */
    private inline fun <reified T : ViewState> awaitState(states: List<ViewState>): T {
        val until = System.currentTimeMillis() + 5000
        while (states.none { it is T } && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            idle()
        }
        return states.filterIsInstance<T>().last()
    }
}

/*
 * Builds the walking SDK against the stub backend through Retrofit with the RxJava2 call adapter,
 * and runs it on trampoline schedulers. The tests plan a trip between two fixed places and compare
 * the search result with the SDK's stored trip response. They then read the backend's recorded
 * requests to check which time parameter each search sent. A view model built on the main-thread
 * scheduler is checked once the main looper has run.
 */
package com.cynenix.walk

import android.app.Application
import android.os.Looper
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.search.trip.TripSearchResult
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.walk.formatter.DistanceFormatter
import com.cynenix.walk.formatter.DurationFormatter
import com.cynenix.walk.injection.WalkModule
import com.cynenix.walk.models.TripResponse
import com.cynenix.walk.screens.WalkingTripState
import com.cynenix.walk.screens.WalkingTripViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import stubs.backend.Backend

/**
 * Backend.start returns one server per JVM, so its recorded requests pile up across every test and
 * test class that use it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalStdlibApi::class)
class WalkTripTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * The base URL is the stub's root, so every service path resolves against the loopback server.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(Backend.start().url())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    /**
     * Both schedulers are trampolines, so whatever the SDK schedules on them runs on the calling
     * thread, and the blockingFirst calls below don't wait on another thread.
     */
    private val sdk = CynenixWalkMspSdk(
        application,
        WalkModule.createWalkService(WalkModule.provideWalkRetrofit(retrofit, WalkModule.provideMoshiAdapters())),
        WalkMapDrawableDelegate(application),
        WalkModule.provideWalkingTripUiMapper(
            WalkModule.provideDistanceFormatter(application.resources),
            WalkModule.provideDurationFormatter(application.resources)
        ),
        Schedulers.trampoline(),
        Schedulers.trampoline()
    )
    private val marienplatz = Place("marienplatz", "Marienplatz", "Marienplatz", Location(48.13725, 11.57554), Place.ICON_INTERNAL)
    private val stachus = Place("stachus", "Karlsplatz", "Karlsplatz", Location(48.13908, 11.56571), Place.ICON_INTERNAL)

    @Test
    fun `a walking trip is planned between two places`() {
        // The times asserted at 155 and 157 are this departure and this departure plus the 10
        // minutes asserted at 153.
        val at = PickerScheduledTime.DepartureTime(OffsetDateTime.parse("2026-03-02T08:00:00Z"))

        // Loading results are dropped and the first other result is taken. If that result is not
        // Success, the cast throws a ClassCastException and the test fails there.
        val result = sdk.startTripSearch(marienplatz, stachus, null, null, at)
            .filter { it != TripSearchResult.Loading }.blockingFirst() as TripSearchResult.Success
        // Read after the search has finished. The non-null assertion throws if the response
        // carries no walking trip.
        val trip = (sdk.getTripSearchResult().blockingFirst() as TripResponse.Success).walkingUiTrip!!

        // The search result's duration text must equal the one on the UI trip, so both come from
        // the same mapping.
        assertEquals(trip.durationText, result.duration)
        assertEquals(null, result.price)
        assertEquals(Duration.ofMinutes(10), trip.duration)
        assertEquals("Marienplatz", trip.origin.name)
        assertEquals("08:00", trip.origin.formattedTimeText)
        assertEquals("Karlsplatz", trip.destinationInfo.name)
        assertEquals("08:10", trip.destinationInfo.formattedTimeText)
        assertEquals(2, trip.path.polylines.size)
    }

    @Test
    fun `an arrival search after a departure search sends only the arrival time, and back`() {
        val departure = PickerScheduledTime.DepartureTime(OffsetDateTime.parse("2026-03-02T08:00:00Z"))
        val arrival = PickerScheduledTime.ArrivalTime(OffsetDateTime.parse("2026-03-06T09:00:00Z"))
        // Runs one search to completion, then returns the query map of the latest request to the
        // trip-search path. last is needed because Backend.requests returns every request so far,
        // oldest first.
        val sent = { time: PickerScheduledTime ->
            sdk.startTripSearch(marienplatz, stachus, null, null, time).filter { it != TripSearchResult.Loading }.blockingFirst()
            Backend.start().requests().last { it.path == "/navigation/v2/search/trips" }.query
        }

        // A departure search first, so the next assertion shows that the earlier departure time is
        // not carried over.
        sent(departure)
        val afterArrival = sent(arrival)
        // Pairing the two values checks both in one assertion. The absent parameter is expected as
        // null from the query map.
        assertEquals("2026-03-06T09:00:00Z" to null, afterArrival["arrivalTime"] to afterArrival["departureTime"])
        val afterDeparture = sent(departure)
        assertEquals(null to "2026-03-02T08:00:00Z", afterDeparture["arrivalTime"] to afterDeparture["departureTime"])
    }

    @Test
    fun `the walking trip screen shows the trip once it is found, not loading`() {
        // State is observed on the main-thread scheduler, so it changes only when the main looper
        // runs at 182. The view model is created before the search starts.
        val viewModel = WalkingTripViewModel(AndroidSchedulers.mainThread(), Schedulers.trampoline(), sdk)
        val at = PickerScheduledTime.DepartureTime(OffsetDateTime.parse("2026-03-02T08:00:00Z"))
        sdk.startTripSearch(marienplatz, stachus, null, null, at).filter { it != TripSearchResult.Loading }.blockingFirst()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.walkingTripState().value is WalkingTripState.Success)
    }
}

/*
 * Runs a moped trip search against the stub backend and checks the trip that comes back.
 * MopedSharingTripSearchable gets a booking interactor built on a Retrofit service pointed at the
 * stub backend's URL. The filter options go straight into startTripSearch, so the lazy
 * configuration provider must never be read; it throws if it is. Work subscribes on the io
 * scheduler and is observed on the main thread scheduler. Each test therefore polls
 * tripBodyResource for up to five seconds, idling the Robolectric main looper, until the expected
 * status appears. One test expects a walk followed by a ride with the selected provider; the other
 * expects NoMspSelectedException when no filter options are given.
 */
package com.meltarel.mopedsharing

import android.app.Application
import android.os.Looper
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.msp.injection.MspModule
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.OffsetDateTimeAdapter
import com.cynenix.network.parse.addAdapters
import com.cynenix.search.trip.TripSearchResult
import com.cynenix.sharingmsp.io.pointdetail.NoMspSelectedException
import com.cynenix.sharingmsp.model.trip.TripStep
import com.cynenix.tools.Resource
import com.meltarel.filter.model.FilterItem.MobilityFilterItem
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.meltarel.filter.model.ImageUrl
import com.meltarel.mopedsharing.booking.MopedSharingBookingInteractor
import com.meltarel.mopedsharing.booking.MopedSharingErrorResponseHandler
import com.meltarel.mopedsharing.injection.MopedSharingModule
import com.meltarel.mopedsharing.searchables.MopedSharingTripSearchable
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend

/** A moped trip from the trip search: walk to the selected provider's nearest moped, then ride it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MopedTripSearchTest {

    /**
     * Robolectric's application, used both for the searchable and for the error handler.
     */
    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * The MSP adapters plus the OffsetDateTime adapter must be registered for the backend's trip
     * JSON to decode.
     */
    private val moshi = Moshi.Builder()
        .addAdapters(MspModule.provideMoshiAdapters() + MoshiAdapterWrapper.Object(OffsetDateTimeAdapter))
        .add(KotlinJsonAdapterFactory())
        .build()
    /**
     * Every service call goes to the stub backend's URL, decodes with the Moshi above and returns
     * RxJava 2 types.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(Backend.start().url())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    /**
     * Arguments in order: application, booking interactor, filter configuration, work scheduler,
     * result scheduler.
     */
    private val searchable = MopedSharingTripSearchable(
        application,
        MopedSharingBookingInteractor(
            MopedSharingModule.provideMopedSharingService(OkHttpClient(), retrofit, moshi, MopedSharingErrorResponseHandler(application))
        ),
        Lazy<MspConfigurationProvider> { error("the filter options are handed in") },
        Schedulers.io(),
        AndroidSchedulers.mainThread()
    )

    @Test
    fun `a trip of the selected provider rides a moped to the destination`() {
        val origin = Place("a", "Alexanderplatz", "Alexanderplatz", Location(52.5219, 13.4132), Place.ICON_INTERNAL)
        val destination = Place("b", "Potsdamer Platz", "Potsdamer Platz", Location(52.5096, 13.3759), Place.ICON_INTERNAL)
        // Two providers in the moped group, only the first selected; the assertions below expect a
        // ride with that first provider.
        val providers = FilterOption.SharedMobilityFilterOption(
            FilterSettingsGroupID.MOPED_SHARING,
            listOf(provider("emmy", selected = true), provider("mopedgo", selected = false))
        )

        val results = mutableListOf<TripSearchResult>()
        // Every TripSearchResult the stream emits is collected, so intermediate emissions may come
        // before the final one.
        searchable.startTripSearch(origin, destination, null, listOf(providers), null).subscribe { results += it }
        // Deadline five seconds from now; after that the loop stops and the assertions decide.
        val until = System.currentTimeMillis() + 5000
        // Sleeping gives the io thread time to work, and idle() runs the tasks queued on the main
        // looper, where the main thread scheduler delivers. Without idle() tripBodyResource would
        // not change while this thread waits.
        while (searchable.tripBodyResource.value?.status != Resource.Status.SUCCESS && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Only the last emission must be Success; earlier ones are not checked.
        assertTrue(results.last() is TripSearchResult.Success)
        // single() fails unless the search produced exactly one trip.
        val trip = searchable.tripBodyResource.value!!.data!!.single()
        assertEquals(listOf(TripStep.StepType.WALKING_LEG, TripStep.StepType.SHARING_VEHICLE_LEG), trip.legs.map { it.type })
        val ride = trip.legs.last()
        assertEquals(TripStep.Modality.E_MOPED, ride.modality)
        assertEquals("emmy", ride.sharingMobilityDetails!!.integrationId)
        // The walking leg ends exactly where the moped ride begins.
        assertEquals(trip.legs.first().destination, ride.origin)
        // Coordinates are compared with a tolerance of 1e-6 degrees, because the ride's end is a
        // separate coordinate object built from the destination.
        assertEquals(destination.location.latitude, ride.destination.coordinates.latitude, 1e-6)
        assertEquals(destination.location.longitude, ride.destination.coordinates.longitude, 1e-6)
    }

    @Test
    fun `a search without filter options reports that no provider is selected`() {
        val origin = Place("a", "Alexanderplatz", "Alexanderplatz", Location(52.5219, 13.4132), Place.ICON_INTERNAL)
        val destination = Place("b", "Potsdamer Platz", "Potsdamer Platz", Location(52.5096, 13.3759), Place.ICON_INTERNAL)

        // The empty error handler keeps RxJava from reporting the failure as an unhandled error;
        // the failure is read from tripBodyResource instead.
        searchable.startTripSearch(origin, destination, null, null, null).subscribe({}, {})
        val until = System.currentTimeMillis() + 5000
        // Same polling as above, but waiting for ERROR.
        while (searchable.tripBodyResource.value?.status != Resource.Status.ERROR && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(searchable.tripBodyResource.value!!.error is NoMspSelectedException)
    }

    /**
     * The id doubles as the display name, and both image URL parts are empty strings.
     */
    private fun provider(id: String, selected: Boolean) =
        MobilityFilterItem(id, id, "Moped sharing", "mopedSharing", ImageUrl("", ""), selected)
}

/*
 * Runs PublicTransportAroundMeRemoteRepo against the stub backend: nearby stops in an area, a
 * stop's departures, a departure's journey, an unknown journey and the user location without
 * permission. The Retrofit call adapter subscribes every call on the io scheduler, and runBlocking
 * waits for the repository's suspend functions and flows. The permission manager stub reports no
 * permission states at all, so the location lookup has no granted permission to rely on.
 */
package com.tallevex.aroundme

import com.meltarel.permission.PermissionManager
import com.meltarel.permission.PermissionResult
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.network.parse.addAdapters
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tallevex.aroundme.injection.PublicTransportAroundMeModule
import com.tallevex.aroundme.io.PublicTransportAroundMeRemoteRepo
import com.tallevex.aroundme.screens.stationmonitor.StopDeparturesResponse
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AroundMeRepositoryTest {

    /** Location permission not granted. */
    private val noPermission = object : PermissionManager {
        override suspend fun requestPermissions(vararg permissions: String) = emptySet<PermissionResult>()
        override fun getPermissionStates(vararg permissions: String) = emptySet<PermissionResult>()
        override fun permissionStatesFlow(vararg permissions: String): StateFlow<Set<PermissionResult>> = MutableStateFlow(emptySet())
    }

    private val moshi = Moshi.Builder()
        .addAdapters(PublicTransportAroundMeModule.provideMoshiAdapters())
        .add(KotlinJsonAdapterFactory())
        .build()
    private val repository = PublicTransportAroundMeRemoteRepo(
        Schedulers.io(),
        noPermission,
        PublicTransportAroundMeModule.createPublicTransportService(
            Retrofit.Builder()
                .baseUrl(Backend.start().url())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
        ),
        LocationSource.get(RuntimeEnvironment.getApplication())
    )

    @Test
    fun `nearby stations, a station's departures and a departure's stops`() = runBlocking {
        // first() takes only the first emission of the stops flow. The expected station lies
        // inside the two corners: 11.57 is between 11.56 and 11.58, and 48.135 is between 48.13
        // and 48.14.
        val station = repository.getStops("11.58,48.14", "11.56,48.13", 15, emptyList()).first().stops.first()
        assertEquals(listOf(11.57, 48.135), station.location)

        // The cast fails unless the departures response is Success.
        val departures = repository.getStopDepartures(station.stationId!!, listOf("BUS")) as StopDeparturesResponse.Success
        val next = departures.stopDepartures.departures.first()
        assertEquals(station.stationId, departures.stopDepartures.stopId)
        assertEquals("S1", next.line.name)
        // The next departure is scheduled after the window start the response reports.
        assertTrue(next.time.scheduled.isAfter(departures.stopDepartures.from))

        // The journey is requested for the departure's journeyId, as seen from this station.
        val journey = repository.getJourneys(next.journeyId, station.stationId)
        assertEquals(5, journey.stops.size)
        // The station is the third of five stops, and its departure there matches the scheduled
        // time of the departure.
        assertEquals(station.stationId, journey.stops[2].id)
        assertEquals(next.time.scheduled, journey.stops[2].departure.scheduled)
        // From the station onward, no stop is marked as passed; the two earlier stops are not
        // checked.
        assertTrue(journey.stops.drop(2).none { it.passed })
    }

    @Test
    fun `an unknown journey throws and without permission there is no location`() = runBlocking {
        // runCatching captures the thrown exception so it can be inspected instead of failing the
        // test.
        val journey = runCatching { repository.getJourneys("unknown", "stop:1:2") }.exceptionOrNull()

        // The cast fails if anything other than an HttpException was thrown; the stub answers the
        // unknown journey with 404.
        assertEquals(404, (journey as HttpException).code())
        // Without a permission result the repository gives no location.
        assertNull(repository.getUserLocation())
    }
}

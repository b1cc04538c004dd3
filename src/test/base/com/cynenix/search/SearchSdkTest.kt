/*
 * Runs the search SDK and its Retrofit service, built with SearchModule's adapters, against a
 * local backend and checks place search, station search, error reporting, and the reverse lookup
 * and walking route calls used for a dropped pin. The SDK offers both RxJava and suspending calls,
 * and both are tested on a failing query so their errors match.
 */
package com.cynenix.search

import com.cynenix.data.Location
import com.cynenix.network.parse.addAdapters
import com.cynenix.search.injection.SearchModule
import com.cynenix.search.model.PlaceDataSource
import com.squareup.moshi.Moshi
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchSdkTest {

    /**
     * The Moshi instance carries SearchModule's adapters so responses decode into the search
     * models.
     */
    private val moshi = Moshi.Builder()
        .addAdapters(SearchModule.provideMoshiAdapters(SearchModule.provideDefaultSet()))
        .build()
    /**
     * Each test instance starts its own backend; Rx calls run on the io scheduler and the tests
     * block on them with blockingGet.
     */
    private val service = SearchModule.createService(
        Retrofit.Builder()
            .baseUrl(Backend.start().url())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    )
    private val sdk = SearchModule.searchSdk(service)
    private val marienplatz = Location(48.13725, 11.57554)

    @Test
    fun `places are searched by text around a location`() {
        // Place search sends text and a location; the response also carries a request id and the
        // data source.
        val response = sdk.getPlaces("platz", marienplatz).blockingGet()

        assertEquals("Marienplatz", response.places.first().name)
        assertEquals(48.13725, response.places.first().location.latitude, 1e-6)
        assertEquals(11.57554, response.places.first().location.longitude, 1e-6)
        assertTrue(response.places.any { it.type == "address" })
        assertTrue(response.requestId!!.startsWith("search-"))
        assertEquals(PlaceDataSource.pelias, response.placeDataSource)
    }

    @Test
    fun `station search returns stops only`() = runBlocking {
        // Station search accepts a null location.
        val response = sdk.getStations("platz", null)

        assertEquals(listOf("Marienplatz", "Karlsplatz (Stachus)", "Odeonsplatz"), response.places.map { it.name })
        // Every result has a station id, unlike the address results of place search.
        assertTrue(response.places.all { it.stationId != null })
    }

    @Test
    fun `a failed search is reported as HttpException`() {
        // A blank query gets a 400 answer, which the Rx call throws from blockingGet.
        val rx = runCatching { sdk.getPlaces(" ", null).blockingGet() }.exceptionOrNull()
        // The suspending call throws the same kind of HttpException out of runBlocking.
        val suspending = runCatching { runBlocking { sdk.getStations("", marienplatz) } }.exceptionOrNull()

        assertEquals(400, (rx as HttpException).code())
        assertEquals(400, (suspending as HttpException).code())
    }

    @Test
    fun `a dropped pin is named and a walk to it is planned`() = runBlocking {
        // Coordinates are sent as the Location's string form.
        val nearStation = service.getPlaces(Location(48.13730, 11.57560).toString())
        val elsewhere = service.getPlacesRx(Location(48.2, 11.6).toString()).blockingGet()
        val walk = service.getWalkingTrip(marienplatz.toString(), Location(48.14033, 11.55999).toString()).blockingGet()

        // A point a few metres from Marienplatz resolves to its stop.
        assertEquals("stop-marienplatz", nearStation.id)
        // Farther away, the returned location is the queried one.
        assertEquals(48.2, elsewhere.location.latitude, 1e-6)
        assertEquals("1.2 km", walk.distanceText)
        assertEquals("14 min", walk.durationText)
        assertNotNull(walk.path)
    }
}

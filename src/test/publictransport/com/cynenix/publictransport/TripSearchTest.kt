/*
 * Wires the public transport trip search from the Retrofit service, through TripSearchInteractor
 * and GenericPublictransportMspSdk, to the stub backend. The tests check the trips returned, the
 * request parameters sent, trip details by id and the store of recent connections. The trampoline
 * scheduler and the Unconfined dispatcher keep the search work on the calling thread, so search()
 * can block on the first result that is not Loading. The interactor and the tests share one
 * ConnectionUseCaseImp over a Room key value store named pt_connections. Tests read back what was
 * saved through a fresh ConnectionsListCacheImp on the same store name. The backend records
 * requests, so query parameters are read from its last request.
 */
package com.cynenix.publictransport

import android.app.Application
import android.os.Looper
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.data.Result
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.cynenix.network.parse.addAdapters
import com.cynenix.provider.LocaleProvider
import com.cynenix.publictransport.injection.PublicTransportModule
import com.cynenix.publictransport.io.AddressLookupImpl
import com.cynenix.publictransport.map.TransitDrawableDelegate
import com.cynenix.publictransport.recentconnections.cache.ConnectionsListCacheImp
import com.cynenix.publictransport.recentconnections.model.Connection
import com.cynenix.publictransport.recentconnections.usecase.ConnectionUseCaseImp
import com.cynenix.publictransport.screens.trip.connections.TripResponse
import com.cynenix.publictransport.screens.trip.connections.publictransport.TripSearchInteractor
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatterImpl
import com.cynenix.publictransport.screens.trip.mapper.TripUIMapperImpl
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.search.injection.SearchModule
import com.cynenix.search.trip.TripSearchResult
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.tools.ResourceProvider
import com.meltarel.filter.di.RouteFiltersModule
import com.meltarel.filter.model.DisplayName
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.meltarel.filter.usecase.IzanamiRouteFiltersUseCase
import com.meltarel.publictransport.model.api.TripType
import com.meltarel.publictransport.tracking.TrackTripUseCaseImpl
import com.meltarel.publictransport.tracking.TripSearchIdStore
import com.meltarel.ticketing.injection.TicketingModule
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripSearchTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Kept as a field so tests can read backend.requests() after a search.
     */
    private val backend = Backend.start()
    /**
     * One Moshi serves the public transport, ticketing and route filter models, so it carries the
     * adapters of all three modules.
     */
    private val moshi = Moshi.Builder()
        .addAdapters(PublicTransportModule.provideMoshiAdapters() + TicketingModule.provideMoshiAdapters() + RouteFiltersModule.provideMoshiAdapters())
        .add(KotlinJsonAdapterFactory())
        .build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(backend.url())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    /**
     * Only providerId is overridden; both the mapper and the SDK receive this object.
     */
    private val ptConfig = object : PublictransportConfiguration {
        override val providerId = "publictransport"
    }
    /**
     * This instance is shared with the interactor, so saves made during a search land in the same
     * pt_connections store that the tests read back.
     */
    private val connections = ConnectionUseCaseImp(ConnectionsListCacheImp(RoomKeyValueStore(application, "pt_connections"), moshi))
    /**
     * Schedulers.trampoline() runs the interactor's Rx work on the calling thread.
     */
    private val interactor = TripSearchInteractor(
        Schedulers.trampoline(),
        PublicTransportModule.createPublicTransportService(OkHttpClient(), retrofit, moshi, PublicTransportErrorHandler(application)),
        TripUIMapperImpl(ptConfig, TripTimeFormatterImpl(application.resources, LocaleProvider(application.resources)), ResourceProvider(application)),
        AddressLookupImpl(SearchModule.createService(retrofit)),
        connections
    )
    private val sdk = GenericPublictransportMspSdk(
        TransitDrawableDelegate(application),
        interactor,
        ptConfig,
        ResourceProvider(application),
        TrackTripUseCaseImpl(TripSearchIdStore),
        object : IzanamiRouteFiltersUseCase {
            // Always returns null, so the SDK gets no route filters from this use case.
            override suspend fun getIzanamiRouteFilters() = null
        },
        Dispatchers.Unconfined
    )
    private val marienplatz = Place("marienplatz", "Marienplatz", "Marienplatz", Location(48.13725, 11.57554), Place.ICON_INTERNAL)
    private val stachus = Place("stachus", "Karlsplatz", "Karlsplatz", Location(48.13908, 11.56571), Place.ICON_INTERNAL)
    /**
     * A fixed departure time makes the request predictable; the first test expects the last
     * request's departureTime query to equal this instant in UTC form.
     */
    private val at = PickerScheduledTime.DepartureTime(OffsetDateTime.parse("2026-03-02T08:00:00Z"))

    /**
     * Loading results are dropped and blockingFirst waits for the first real result, which the
     * tests cast or ignore.
     */
    private fun search(filters: List<FilterOption>? = null) =
        sdk.startTripSearch(marienplatz, stachus, null, filters, at).filter { it != TripSearchResult.Loading }.blockingFirst()

    @Test
    fun `a connection from A to B lists its trips with legs and price`() {
        val result = search() as TripSearchResult.Success
        // The SDK's relay holds the mapped trips of the last search; the cast fails unless that
        // search succeeded.
        val trips = (sdk.tripSearchRelay.value as TripResponse.Success).trips

        // Six public transport trips come first, then one pure walk at the end.
        assertEquals(List(6) { TripType.PUBLIC_TRANSPORT } + TripType.PURE_WALK, trips.map { it.type })
        val leg = trips.first().legs.single() as TripUILeg.PublicTransportUILeg
        assertEquals("S1", leg.uiLegLine.name)
        assertEquals("Marienplatz", leg.origin.name)
        assertEquals("Karlsplatz", leg.destinationInfo.name)
        // The result's duration is the first trip's formatted duration text.
        assertEquals(trips.first().formattedDurationText, result.duration)
        assertEquals("€1.70", result.price)
        assertEquals("2026-03-02T08:00:00Z", backend.requests().last().query["departureTime"])
    }

    @Test
    fun `route filters send only the checked transit modes`() {
        // The id also serves as both display names; the last two strings are empty.
        fun mode(id: String, checked: Boolean) =
            FilterItem.ModalityFilterItem(id, null, DisplayName(id, id), id, checked, "", "")
        // Three modes, with metro left unchecked.
        val filters = listOf(
            FilterOption.ModalityFilterOption(
                FilterSettingsGroupID.PUBLIC_TRANSPORTATION, DisplayName("ÖPNV", "Transit"), true, false,
                listOf(mode("bus", true), mode("metro", false), mode("urban_rail", true))
            )
        )

        search(filters)

        // The checked ids are sent comma-joined in list order, and the unchecked metro is omitted.
        assertEquals("bus,urban_rail", backend.requests().last().query["publicTransportModes"])
    }

    @Test
    fun `a trip's detail is fetched by its id and an unknown id is an error`() = runBlocking {
        // A search must run first so the relay holds trips whose ids can be looked up.
        search()
        val id = (sdk.tripSearchRelay.value as TripResponse.Success).trips.first().id

        // The cast fails the test if the lookup returns an error.
        val detail = interactor.getTripDetails(id) as Result.Success
        // An unknown id comes back as Result.Error rather than a thrown exception.
        val missing = interactor.getTripDetails("unknown")

        assertEquals(id, detail.value.id)
        assertEquals("S1", (detail.value.legs.single() as TripUILeg.PublicTransportUILeg).uiLegLine.name)
        assertTrue(missing is Result.Error)
    }

    @Test
    fun `a searched connection is stored once among the recent ones`() = runBlocking {
        val connection = Connection(origin = marienplatz, destination = stachus, modalities = null)

        connections.saveConnectionToRecentSearch(connection)
        // The same origin and destination saved again with a later search time do not add a second
        // entry.
        connections.saveConnectionToRecentSearch(connection.copy(searchTime = OffsetDateTime.now()))

        // A fresh cache on the same store name reads what was persisted, not a value held in
        // memory.
        val recent = ConnectionsListCacheImp(RoomKeyValueStore(application, "pt_connections"), moshi).getRecentConnectionsList()
        assertEquals(listOf("Marienplatz" to "Karlsplatz"), recent.map { it.origin.name to it.destination.name })
    }

    @Test
    fun `a search is saved among the recent connections`() = runBlocking {
        search()
        // Runs any tasks queued on the main looper before the store is read, so a save scheduled
        // there has completed.
        shadowOf(Looper.getMainLooper()).idle()

        val recent = ConnectionsListCacheImp(RoomKeyValueStore(application, "pt_connections"), moshi).getRecentConnectionsList()
        assertEquals(listOf("Marienplatz" to "Karlsplatz"), recent.map { it.origin.name to it.destination.name })
    }

    @Test
    fun `the recent connections keep the newest 25`() = runBlocking {
        val start = OffsetDateTime.parse("2026-03-02T08:00:00Z")
        // Thirty connections with distinct origins P0 to P29, each searched one minute after the
        // previous one.
        repeat(30) { i ->
            val place = marienplatz.copy(id = "p$i", name = "P$i", label = "P$i")
            connections.saveConnectionToRecentSearch(
                Connection(origin = place, destination = stachus, modalities = null, searchTime = start.plusMinutes(i.toLong()))
            )
        }

        val recent = ConnectionsListCacheImp(RoomKeyValueStore(application, "pt_connections"), moshi).getRecentConnectionsList()
        // Newest first and capped at 25: P29 down to P5 remain, and P0 to P4 are dropped.
        assertEquals((29 downTo 5).map { "P$it" }, recent.map { it.origin.name })
    }
}

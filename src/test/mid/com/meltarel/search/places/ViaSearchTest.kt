/*
 * Tests the via-search view model. It runs over an in-memory suggestion database, the favourites
 * cache and a search SDK on the stub backend, with location permission never granted. Before any
 * typing the view model lists favourites and recent searches under section headers; a query then
 * asks the backend and merges its results with matching favourites. The work runs on io threads
 * and posts to the main looper, so each test polls with runUntil before asserting.
 */
package com.meltarel.search.places

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.PermissionResult
import com.meltarel.search.places.favorites.domain.FavoritePlaceInteractorImpl
import com.meltarel.search.places.favorites.mapper.FavoriteMapper
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.Location
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.favorites.repository.DefaultFavoritesRepository
import com.meltarel.search.places.injection.SearchPlacesModule
import com.meltarel.search.places.model.FavouriteState
import com.meltarel.search.places.model.SuggestionsState
import com.meltarel.search.places.viasearch.ViaViewModel
import com.cynenix.data.Place
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.network.parse.addAdapters
import com.cynenix.search.database.SuggestionDatabase
import com.cynenix.search.database.mapper.SuggestionMapper
import com.cynenix.search.injection.SearchModule
import com.cynenix.search.suggestions.DatabaseSuggestionStorage
import com.cynenix.search.suggestions.PlaceSuggestion
import com.cynenix.tools.Resource
import com.squareup.moshi.Moshi
import dagger.Lazy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViaSearchTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val suggestions = Room.inMemoryDatabaseBuilder(application, SuggestionDatabase::class.java).build()
    private val storage = DatabaseSuggestionStorage(suggestions, SuggestionMapper, Schedulers.io())
    /**
     * The favourites repository and its cache are only built when the Lazy is first read.
     */
    private val favorites = FavoritePlaceInteractorImpl(Lazy {
        DefaultFavoritesRepository(SearchPlacesModule.provideFavoritesCache(application, FavoriteMapper(), Schedulers.io()))
    })
    private val sdk = SearchModule.searchSdk(
        SearchModule.createService(
            Retrofit.Builder()
                .baseUrl(Backend.start().url())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addAdapters(SearchModule.provideMoshiAdapters(emptySet())).build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
        )
    )

    /** Location permission not granted. */
    private val noPermission = object : PermissionManager {
        // Each method answers with an empty set: a request grants nothing, and the state flow
        // holds that empty set and never changes.
        override suspend fun requestPermissions(vararg permissions: String) = emptySet<PermissionResult>()
        override fun getPermissionStates(vararg permissions: String) = emptySet<PermissionResult>()
        override fun permissionStatesFlow(vararg permissions: String) = MutableStateFlow(emptySet<PermissionResult>())
    }

    @After
    fun close() = suggestions.close()

    /**
     * The view model subscribes on io and observes on the calling thread.
     */
    private fun viewModel() = ViaViewModel(
        Lazy { sdk }, Lazy { LocationSource.get(application) }, Lazy { noPermission }, storage, application, favorites,
        Schedulers.io(), Schedulers.trampoline()
    )

    /** Runs the main looper until [done] holds, for at most five seconds. */
    private fun runUntil(done: () -> Boolean) {
        // Each round advances the looper by 100 ms and then sleeps 50 ms in real time. It returns
        // as soon as done holds, and otherwise gives up silently, leaving the assertions to fail.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun `stations are searched by text, favourites marked, and recent searches listed`() {
        favorites.saveFavorite(Favorite("stop-marienplatz", "Marienplatz", "München", Location(48.13725, 11.57554), "", stationId = "de:09162:2")).blockingAwait()
        storage.store(PlaceSuggestion.create(Place("stop-odeonsplatz", "Odeonsplatz, München", "Odeonsplatz", com.cynenix.data.Location(48.1427, 11.5775), "", stationId = "de:09162:3"))).blockingAwait()
        val viewModel = viewModel()
        // placeResult is observed so its value updates while the test waits on it.
        viewModel.placeResult.observeForever { }
        runUntil { viewModel.suggestionsState.value != null }

        val local = (viewModel.suggestionsState.value as SuggestionsState.SuggestionsFound).list
        // Each group follows its header: the saved favourite under "Favourites", the stored
        // suggestion under "Recent searches".
        assertEquals(listOf("Favourites", "stop-marienplatz", "Recent searches", "stop-odeonsplatz"), local.map { it.label() })

        // Two query changes are sent in a row, and the wait ends at the first successful non-null
        // result; the expected list holds results for "platz".
        viewModel.queryChanged("pl")
        viewModel.queryChanged("platz")
        runUntil { viewModel.placeResult.value?.status == Resource.Status.SUCCESS && viewModel.placeResult.value?.data != null }

        val found = viewModel.placeResult.value!!.data!!.map { it as PlacesItem<*> }
        // stop-marienplatz appears once, marked FAVORITE, ahead of the search results, which are
        // all marked SEARCHLOCATION.
        assertEquals(listOf("stop-marienplatz", "stop-stachus", "stop-odeonsplatz"), found.map { it.suggestion.id })
        assertEquals(listOf(PlaceType.FAVORITE, PlaceType.SEARCHLOCATION, PlaceType.SEARCHLOCATION), found.map { it.placeType })
    }

    @Test
    fun `each saved favourite is handed to the screen`() {
        favorites.saveFavorite(Favorite("stop-marienplatz", "Marienplatz", "München", Location(48.13725, 11.57554), "", ProviderType.Home, stationId = "de:09162:2")).blockingAwait()
        favorites.saveFavorite(Favorite("stop-odeonsplatz", "Odeonsplatz", "München", Location(48.1427, 11.5775), "", ProviderType.Work, stationId = "de:09162:3")).blockingAwait()
        val viewModel = viewModel()
        val added = mutableListOf<String>()
        // Only AddFavourite states are collected, and they are sorted because the order of
        // hand-over is not asserted.
        viewModel.favouriteState.observeForever { if (it is FavouriteState.AddFavourite) added += it.favourite.id }
        runUntil { viewModel.suggestionsState.value != null }

        assertEquals(listOf("stop-marienplatz", "stop-odeonsplatz"), added.sorted())
    }

    /**
     * Reduces headers to their name and items to their suggestion id, so whole lists can be
     * compared as strings.
     */
    private fun PlacesAdapterViewModel.label() = when (this) {
        is PlacesSectionHeader -> name
        is PlacesItem<*> -> suggestion.id
        else -> toString()
    }
}

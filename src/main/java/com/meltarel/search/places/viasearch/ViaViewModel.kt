/*
 * Backs a station search screen by combining a debounced text search against SearchSdk with
 * locally stored favorites and recent suggestions. Each query passed to queryChanged goes into a
 * replaying shared flow. The places pipeline waits 500 ms, skips queries under three characters,
 * fetches stations near the last known location, and turns each result into a PlacesItem, showing
 * known favorites as favorites. On construction it starts location updates if permission is
 * granted and loads favorites followed by recents into suggestionsState. setFavorite and
 * unsetFavorite save the change, reload those local suggestions and clear the search results.
 */
package com.meltarel.search.places.viasearch

import android.app.Application

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.locationPermissions
import com.meltarel.search.places.FavoriteSuggestion
import com.meltarel.search.places.PlaceType
import com.meltarel.search.places.PlacesAdapterViewModel
import com.meltarel.search.places.PlacesItem
import com.meltarel.search.places.PlacesSectionHeader
import com.meltarel.search.places.R
import com.meltarel.search.places.favorites.domain.FavoritePlaceInteractor
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.model.FavouriteState
import com.meltarel.search.places.model.SuggestionsState
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.toObservable
import com.cynenix.search.SearchSdk
import com.cynenix.search.model.PlaceDataSource
import com.cynenix.search.model.PlacesResponse
import com.cynenix.search.suggestions.PlaceSuggestion
import com.cynenix.search.suggestions.SuggestionStorage
import com.cynenix.theme.model.Suggestion
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.utils.logErrorIfNotCancellationException
import com.cynenix.utils.throwIfCancellationException
import com.cynenix.utils.toMutableLiveData

import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import io.reactivex.Scheduler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

import timber.log.Timber

@HiltViewModel
class ViaViewModel @Inject constructor(
    private val searchSdk: Lazy<SearchSdk>,
    private val locationSource: Lazy<LocationSource>,
    private val permissionManager: Lazy<PermissionManager>,
    private val suggestionStorage: SuggestionStorage,
    private val application: Application,
    private val favoritePlaceInteractor: FavoritePlaceInteractor,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
) : DisposableViewModel() {

    /**
     * prepareFavorites resets isHomeSet and isWorkSet to false and recomputes them on every
     * favorites load.
     */
    var isHomeSet: Boolean = false
        private set
    var isWorkSet: Boolean = false
        private set

    /**
     * replay = 1 keeps the latest query so reload can send it again; reload therefore needs at
     * least one earlier queryChanged call.
     */
    private val query by lazy {
        MutableSharedFlow<String>(replay = 1)
    }
    private val _suggestionsState = MutableLiveData<SuggestionsState>()
    val suggestionsState: MutableLiveData<SuggestionsState> = _suggestionsState

    private val _favouriteState = MutableLiveData<FavouriteState>()
    val favouriteState: LiveData<FavouriteState> = _favouriteState

    /**
     * To display corresponding favorite icon next to their names.
     */
    private val currentFavoriteIds = HashMap<String, ProviderType>()
    /**
     * Holds only the favorites with a station id from the latest loadFavorites. findInFavorites
     * reads it, so search results are matched against favorites only after a load has finished.
     */
    private val _favoriteSuggestions = MutableLiveData<List<Favorite>>()

    /**
     * listenToLocation sets this on the main scheduler. It stays null without location permission,
     * and getStations then receives null.
     */
    private var lastLocation: Location? = null

    /**
     * Both fields are overwritten by each successful search response.
     */
    private var analyticsRequestId: String? = null
    private var analyticsDataSource: PlaceDataSource? = null

    private val places: MutableLiveData<Resource<List<PlacesAdapterViewModel>>> =
        query.debounce(500)
            .flowOn(Dispatchers.IO)
            .transformLatest { text ->
                emitAll(flow<Resource<PlacesResponse>> {
                    // For example, "Be" emits success(null), which clears the list without a
                    // search call.
                    if (text.length < 3) {
                        emit(Resource.success(null))
                    } else {
                        // Loading is emitted before the request so the UI can show progress while
                        // it waits.
                        emit(Resource.loading())
                        try {
                            // transformLatest cancels this block when a newer debounced query
                            // arrives, so a slower, older response is never emitted.
                            val searchResponse =
                                searchSdk.get().getStations(text, lastLocation)
                            emit(Resource.success(searchResponse))
                            analyticsRequestId = searchResponse.requestId
                            analyticsDataSource = searchResponse.placeDataSource
                        } catch (exception: Exception) {
                            emit(Resource.error(exception))
                        }
                    }
                })
            }
            .distinctUntilChanged()
            .map { (status, searchResponse, error) ->
                Resource<List<PlacesAdapterViewModel>>(
                    status,
                    searchResponse?.places?.mapIndexed { index, place ->
                        val f = findInFavorites(place.id)
                        // A search hit whose id matches a loaded favorite is shown from the
                        // favorite's own data.
                        if (f != null) {
                            PlacesItem(
                                FavoriteSuggestion.create(f),
                                index,
                                PlaceType.FAVORITE
                            )
                        } else {
                            // A favorite without a station id is missing from _favoriteSuggestions
                            // but present in currentFavoriteIds. It lands here, flagged as a
                            // favorite and given a Home or Work icon where one applies.
                            PlacesItem(
                                PlaceSuggestion.create(place,
                                    getOverrideIcon(place.id),
                                    currentFavoriteIds.containsKey(place.id)
                                ),
                                index,
                                PlaceType.SEARCHLOCATION
                            )
                        }
                    },
                    error
                )
            }.asLiveData().toMutableLiveData()

    /**
     * This alias lets setFavorite and unsetFavorite write success(null) straight to the result
     * list, until the flow's next emission replaces it.
     */
    private val _places = places

    val placeResult: LiveData<Resource<List<PlacesAdapterViewModel>>> = _places


    /**
     * Returns true only when every location permission is granted.
     */
    fun checkLocationActive(): Boolean {
        return permissionManager.get().getPermissionStates(*locationPermissions).allGranted()
    }

    /**
     * Permission is checked once, at construction. A permission granted later does not start
     * location updates.
     */
    init {
        if (checkLocationActive()) {
            listenToLocation()
        }
        // Local suggestions load whether or not location permission is granted.
        loadLocalSuggestions()
    }

    private fun listenToLocation() {
        // Each Android location becomes a latitude/longitude Location. An error is logged with
        // Timber::e and ends the subscription, after which lastLocation is no longer updated.
        autoDispose(locationSource.get().toObservable()
            .map { androidLocation -> Location(androidLocation.latitude, androidLocation.longitude) }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ location -> lastLocation = location }, Timber::e)
        )
    }

    fun queryChanged(newQuery: String) {
        viewModelScope.launch {
            query.emit(newQuery)
        }
    }


    fun storeSuggestion(suggestion: Suggestion<out Place>) {
        // The current-location entry is never saved as a suggestion.
        if (suggestion.id() != CURRENT_LOCATION_ID) {
            viewModelScope.launch {
                try {
                    // Cast so the storage accepts it; the element type is not checked at runtime.
                    @Suppress("UNCHECKED_CAST")
                    suggestionStorage.store(suggestion as Suggestion<Place>).await()
                } catch (e: Throwable) {
                    e.logErrorIfNotCancellationException()
                }
            }
        }
    }

    /**
     * Recent station suggestions, with already known favorites shown as favorites.
     */
    private suspend fun loadRecentSuggestions(): MutableList<PlacesAdapterViewModel> {
        // Reads up to MAX_SUGGESTION entries, then drops those without a station id, so fewer may
        // be shown.
        val localSuggestions = suggestionStorage.getSuggestions(MAX_SUGGESTION).await()
            .filter { suggestion -> suggestion.content.stationId != null }
        // Indexes count from 0 over the filtered list; the header added below does not shift them.
        return localSuggestions.mapIndexed { index, place ->
            val fav = findInFavorites(place.id())
            if (fav != null) {
                PlacesItem(FavoriteSuggestion.create(fav), index, PlaceType.FAVORITE)
            } else {
                PlacesItem(place, index, PlaceType.RECENT)
            }
        }.toMutableList<PlacesAdapterViewModel>().apply {
            // The header is added only when at least one entry remains, so an empty section shows
            // no title.
            if (isNotEmpty()) {
                add(0, PlacesSectionHeader(application.getString(R.string.search_recently_label)))
            }
        }
    }


    /**
     * Loads local Suggestions from [SuggestionStorage]
     */
    private fun loadLocalSuggestions() {
        // Favorites must load first, because loadRecentSuggestions calls findInFavorites, which
        // reads the _favoriteSuggestions that loadFavorites sets.
        viewModelScope.launch {
            try {
                val favList = loadFavorites()
                val recentList = loadRecentSuggestions()
                // The list is ordered as favorites header, favorites, recents header, recents.
                // Either section can be missing.
                _suggestionsState.value = SuggestionsState.SuggestionsFound(
                    (favList + recentList).toMutableList(),
                    false
                )
            } catch (e: Throwable) {
                e.logErrorIfNotCancellationException()
            }
        }
    }

    private suspend fun loadFavorites(): MutableList<PlacesAdapterViewModel> {

        // Favorites without a station id are left out of this list but still counted in
        // currentFavoriteIds and the Home/Work flags.
        val fav = prepareFavorites().filter { it.stationId != null }
        // Set before mapping so that findInFavorites sees the new favorites.
        _favoriteSuggestions.value = fav
        return fav.mapIndexed { index, favorite ->
            PlacesItem(FavoriteSuggestion.create(favorite), index, PlaceType.FAVORITE)
        }.toMutableList<PlacesAdapterViewModel>().apply {
            if (isNotEmpty()) {
                add(0, PlacesSectionHeader(application.getString(R.string.search_favorite_header)))
            }
        }
    }


    /**
     * Uses only the first emission of the favorites observable.
     */
    private suspend fun prepareFavorites(): List<Favorite> {
        isHomeSet = false
        isWorkSet = false
        val favorites = favoritePlaceInteractor.getFavorites().asFlow().first()
        // The flags are reset before the fetch, but the id map is cleared only after it succeeds.
        // A failed fetch therefore leaves the old ids with both flags false.
        currentFavoriteIds.clear()
        favorites.forEach { favorite ->
            _favouriteState.value = FavouriteState.AddFavourite(favorite)
            if (favorite.providerType == ProviderType.Home) {
                isHomeSet = true
            } else if (favorite.providerType == ProviderType.Work) {
                isWorkSet = true
            }
            // If two favorites share an id, the later one's provider type wins.
            currentFavoriteIds[favorite.id] = favorite.providerType
        }
        return favorites
    }

    /**
     * Looks up a loaded favorite by its place id.
     */
    private fun findInFavorites(placeId: String): Favorite? {
        return _favoriteSuggestions.value?.firstOrNull { it.id == placeId }
    }

    /**
     * Saves the favorite and reloads the local suggestions.
     */
    fun setFavorite(favorite: Favorite) {
        // If saving fails, the error is published and the method returns without a reload or
        // clearing the results.
        viewModelScope.launch {
            try {
                favoritePlaceInteractor.saveFavorite(favorite).await()
            } catch (e: Throwable) {
                e.throwIfCancellationException()
                _favouriteState.value = FavouriteState.FavouriteCreateError(e)
                return@launch
            }
            // loadLocalSuggestions starts its own coroutine, so FavouriteCreated is published
            // before the reload finishes.
            loadLocalSuggestions()
            _favouriteState.value = (FavouriteState.FavouriteCreated(favorite))
            // Clears the search results so stale favorite markers are not shown.
            _places.value = (Resource.success(null))
        }
    }

    fun unsetFavorite(favorite: Favorite) {
        viewModelScope.launch {
            try {
                favoritePlaceInteractor.deleteFavorite(favorite).await()
            } catch (e: Throwable) {
                e.throwIfCancellationException()
                _favouriteState.value = FavouriteState.FavouriteDeleteError(e)
                return@launch
            }
            // The removed favorite's suggestion timestamp is set to now before the local lists
            // reload.
            updateSuggestionTimestampAndReloadSuggestions(favorite.id)
            _favouriteState.value = (FavouriteState.FavouriteDeleted(favorite.id))
            _places.value = (Resource.success(null))
        }
    }

    /**
     * Runs in a separate coroutine, so FavouriteDeleted is set before this reload completes.
     */
    private fun updateSuggestionTimestampAndReloadSuggestions(favouriteId: String) {
        viewModelScope.launch {
            suggestionStorage.updateTimestampToNow(favouriteId)
            loadLocalSuggestions()
        }
    }

    /**
     * The 500 ms debounce still applies. If the result equals the current one,
     * distinctUntilChanged suppresses it.
     */
    fun reload() {
        queryChanged(query.replayCache.first())
    }


    /**
     * To check if Icon override is applicable.
     * e.g. when normal place is favorited.
     */
    @DrawableRes
    private fun getOverrideIcon(id: String): Int? {
        // Only Home and Work favorites override the icon. For example, an id stored as Home
        // returns Home.iconId, while any other provider type or an unknown id returns null.
        val prev = currentFavoriteIds[id]
        return if (prev != null) {
            if (prev == ProviderType.Home || prev == ProviderType.Work) {
                prev.iconId
            } else null
        } else null
    }

    companion object {
        /**
         * This is the number of recent suggestions requested from storage.
         */
        private const val MAX_SUGGESTION = 7
        private const val CURRENT_LOCATION_ID = "current-location-id"
    }
}

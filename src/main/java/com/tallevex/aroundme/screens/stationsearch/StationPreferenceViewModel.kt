/*
 * Builds the station list for a station search screen: favorites of type "stop" come first, then
 * up to seven recent suggestions that are not already favorites, each group under a localized
 * header and published through stations. The list comes from combining a favorites flow with a
 * recent-suggestions flow inside refresh(), which runs from init and again after a station is
 * chosen, a suggestion is stored or a favorite is saved or deleted. Saving or deleting a favorite
 * reports its outcome through favouriteState before refreshing.
 */
package com.tallevex.aroundme.screens.stationsearch

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.search.places.FavoriteSuggestion
import com.meltarel.search.places.PlaceType
import com.meltarel.search.places.PlacesAdapterViewModel
import com.meltarel.search.places.PlacesItem
import com.meltarel.search.places.PlacesSectionHeader
import com.meltarel.search.places.favorites.domain.FavoritePlaceInteractor
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.model.FavouriteState
import com.meltarel.search.places.model.FavouriteState.AddFavourite
import com.meltarel.search.places.model.FavouriteState.FavouriteCreateError
import com.meltarel.search.places.model.FavouriteState.FavouriteCreated
import com.meltarel.search.places.model.FavouriteState.FavouriteDeleteError
import com.meltarel.search.places.model.FavouriteState.FavouriteDeleted
import com.cynenix.data.Place
import com.cynenix.search.suggestions.SuggestionStorage
import com.cynenix.theme.model.Suggestion
import com.cynenix.tools.DisposableViewModel
import com.cynenix.utils.throwIfCancellationException
import com.tallevex.aroundme.PublicTransportMapSearchable
import com.tallevex.aroundme.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class StationPreferenceViewModel @Inject constructor(
    private val favoritePlaceInteractor: FavoritePlaceInteractor,
    private val suggestionStorage: SuggestionStorage,
    private val publicTransportMapSearchable: PublicTransportMapSearchable,
    private val resources: Resources
) : DisposableViewModel() {

    /**
     * Recomputed on each favorites emission: true when any favorite, stop or not, has the Home
     * provider type.
     */
    var isHomeSet = false

    var isWorkSet = false

    /**
     * Receives one AddFavourite per favorite on each favorites emission, plus the create and
     * delete outcomes from setFavorite and unsetFavorite.
     */
    private val _favouriteState = MutableLiveData<FavouriteState>()
    val favouriteState: LiveData<FavouriteState> = _favouriteState

    /**
     * Holds the merged list of section headers and items that refresh() builds.
     */
    private val _stations = MutableLiveData<List<PlacesAdapterViewModel>>()
    val stations: LiveData<List<PlacesAdapterViewModel>> = _stations

    // Must be initialized before the init block, since refresh() reads it.
    private val recentStations: Flow<List<PlacesItem<Place>>> = suggestionStorage
        .getSuggestions(MAX_SUGGESTION_COUNT)
        .toObservable()
        .asFlow()
        .map { suggestions ->
            suggestions.mapIndexed { index, suggestion ->
                PlacesItem(
                    suggestion,
                    index,
                    PlaceType.RECENT
                )
            }

        }

    init {
        refresh()
    }

    fun refresh(): Job = viewModelScope.launch {
        // combine emits only after both flows have emitted once, then again whenever either emits.
        // Example: favorites [A, B] and recents [B, C] give [favorite header, A, B, recent header,
        // C], because B is dropped from the recents by id.
        combine(
            favoriteStations(),
            recentStations
        ) { favorite, recent ->
            val favoriteIds = favorite.map { it.suggestion.id() }
            buildList {
                // Each header is added only when its group is non-empty, so two empty sources
                // produce an empty list.
                if (favorite.isNotEmpty())
                    add(PlacesSectionHeader(resources.getString(R.string.search_favorite_header)))
                addAll(favorite)
                val filteredRecentList = recent.filter { it.suggestion.id() !in favoriteIds }
                if (filteredRecentList.isNotEmpty())
                    add(PlacesSectionHeader(resources.getString(R.string.search_recently_label)))
                addAll(filteredRecentList)
            }.toList()
        }.catch { error ->
            emit(emptyList())
            // The empty list is emitted before logging, so a failure in either source clears the
            // screen.
            Timber.e(error)
        }.collectLatest { _stations.value = it }
    }

    // Maps stop favorites to list items and, as a side effect, publishes every favorite
    // and updates the home/work flags.
    private fun favoriteStations(): Flow<List<PlacesItem<Favorite>>> = runBlocking {
        // Indexes count only the filtered stop favorites, while the flag and AddFavourite pass
        // below walks the full unfiltered list.
        favoritePlaceInteractor.getFavorites().asFlow().map { favoriteList ->
            favoriteList.filter { it.type == "stop" }.mapIndexed { index, favorite ->
                PlacesItem(FavoriteSuggestion.create(favorite), index, PlaceType.FAVORITE)
            }.also {
                // Reset first so that a Home or Work favorite that has been removed clears its
                // flag on the next emission.
                isHomeSet = false
                isWorkSet = false
                favoriteList.forEach { favorite ->
                    _favouriteState.value = AddFavourite(favorite)
                    when (favorite.providerType) {
                        ProviderType.Home -> isHomeSet = true
                        ProviderType.Work -> isWorkSet = true
                        else -> {}
                    }
                }
            }
        }
    }

    fun storeSuggestion(suggestion: Suggestion<out Place>) {
        // The current-location entry is never written to recent suggestions.
        if (CURRENT_LOCATION_SUGGESTION_ID == suggestion.id()) return
        viewModelScope.launch {
            runCatching {
                // The cast is needed because store takes Suggestion<Place>, while the parameter is
                // out-projected.
                @Suppress("UNCHECKED_CAST")
                suggestionStorage.store(suggestion as Suggestion<Place>).await()
            }.onFailure(Timber::e)
        }
        // refresh() is called right after launching the store and does not wait for it to finish.
        refresh()
    }

    /**
     * A null place is ignored, with no selection and no refresh.
     */
    fun selectStation(place: Place?) {
        place?.let {
            publicTransportMapSearchable.forceSelectPlace(it)
            refresh()
        }
    }

    fun setFavorite(favorite: Favorite) {
        viewModelScope.launch {
            runCatching {
                favoritePlaceInteractor.saveFavorite(favorite).await()
            }.onSuccess {
                // The list is refreshed only after a successful save, so a failed save leaves it
                // unchanged.
                _favouriteState.value = FavouriteCreated(favorite)
                refresh()
            }.onFailure {
                // runCatching also catches cancellation, so the error goes through
                // throwIfCancellationException before a create error is posted.
                it.throwIfCancellationException()
                _favouriteState.value = FavouriteCreateError(it)
            }
        }
    }

    fun unsetFavorite(favorite: Favorite) {
        viewModelScope.launch {
            runCatching {
                favoritePlaceInteractor.deleteFavorite(favorite).await()
            }.onSuccess {
                // The deleted event carries only the favorite's id, not the whole favorite.
                _favouriteState.value = FavouriteDeleted(favorite.id)
                refresh()
            }.onFailure {
                it.throwIfCancellationException()
                _favouriteState.value = FavouriteDeleteError(it)
            }
        }
    }

    companion object {
        /**
         * Passed to getSuggestions as the limit on recent entries.
         */
        private const val MAX_SUGGESTION_COUNT = 7
        private const val CURRENT_LOCATION_SUGGESTION_ID = "current-location-id"
    }
}

/*
 * Drives a place-search screen: typed queries go through a debounced RxJava pipeline to the search
 * SDK, and an empty query shows saved favorites and recent places instead. Location permission and
 * GPS status are combined into a location state, and the latest device fix is cached in a subject
 * that feeds distances, the search location bias and trip validation. When a trip is configured,
 * origin and destination are checked for sameness and closeness before a validated trip state is
 * published, and may first wait for a location fix. Results and states reach the UI through
 * LiveData, and most user actions also send an analytics event tagged with the shared place-search
 * id.
 */
package com.cynenix.mobility.screens.search

import android.annotation.SuppressLint
import com.meltarel.flavor.injection.SchedulerComputation
import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.anyDeniedPermanently
import com.meltarel.permission.locationPermissions
import com.meltarel.search.places.FavoriteSuggestion
import com.meltarel.search.places.PlaceType
import com.meltarel.search.places.PlacesAdapterViewModel
import com.meltarel.search.places.PlacesItem
import com.meltarel.search.places.PlacesSectionHeader
import com.meltarel.search.places.R
import com.meltarel.search.places.extension.isClientErrorResponse
import com.meltarel.search.places.extension.isNoInternetConnection
import com.meltarel.search.places.extension.isServerErrorResponse
import com.meltarel.search.places.extension.isTimeout
import com.meltarel.search.places.favorites.domain.FavoritePlaceInteractor
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.favorites.model.Location as FavoriteLocation
import com.meltarel.search.places.model.FavouriteState
import com.meltarel.search.places.model.SuggestionsState
import com.meltarel.search.places.model.TripSearchState
import com.cynenix.connectivity.ConnectivityManager
import com.cynenix.data.Place
import com.cynenix.data.Location as DefaultLocation
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.StatusChanges
import com.cynenix.mapabstraction.toObservable
import com.cynenix.search.MspCategoryType
import com.cynenix.search.SearchSdk
import com.cynenix.search.model.PlaceDataSource
import com.cynenix.search.model.PlacesResponse
import com.cynenix.search.suggestions.CurrentLocationSuggestion
import com.cynenix.search.suggestions.PlaceSuggestion
import com.cynenix.search.suggestions.SuggestionStorage
import com.cynenix.theme.model.Suggestion
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.SingleLiveEvent
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import unnamed.PlaceSearchFavoriteSelectProperties
import unnamed.PlaceSearchRecentSelectProperties
import unnamed.PlaceSearchResultExitProperties
import unnamed.PlaceSearchResultSelectProperties
import unnamed.PlaceSearchSetCurrentLocationClickProperties
import unnamed.PlaceSearchSetFromMapClickProperties
import unnamed.PlaceSearchSetFromMapConfirmProperties
import unnamed.PlaceSearchViewExitProperties
import unnamed.PlaceSearchViewProperties

/**
 * Each Rx subscription is registered with autoDispose so it is released with the ViewModel.
 * Coroutine flows run in viewModelScope.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val searchSdk: Lazy<SearchSdk>,
    private val favoritePlaceInteractor: FavoritePlaceInteractor,
    private val currentLocationSuggestion: CurrentLocationSuggestion,
    private val locationSource: Lazy<LocationSource>,
    private val permissionManager: Lazy<PermissionManager>,
    private val gpsStatusChanges: StatusChanges,
    private val suggestionStorage: SuggestionStorage,
    connectivityManager: ConnectivityManager,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerComputation private val computationScheduler: Scheduler,
    private val application: Application
) : DisposableViewModel() {
    /**
     * Sent as the modality tab on the open, my-location and pin-on-map events. It stays null until
     * the screen sets it.
     */
    var activeTab: MspCategoryType? = null
    /**
     * This flag and isWorkSet are reset each time loadFavorites is called and set again from the
     * favorites it receives, so they reflect the most recent load.
     */
    var isHomeSet = false
        private set
    var isWorkSet = false
        private set
    /**
     * Built on first access and then reused, so every event tracked by one ViewModel carries the
     * same id.
     */
    internal val placeSearchId: String by lazy {
        PlaceSearchIdProvider()
    }
    /**
     * Compared case-insensitively with "Origin". Any other value, such as "Destination", selects
     * the destination label and the destination query text.
     */
    internal var target = "Origin"

    /**
     * A BehaviorSubject keeps the latest fix. lastLocation reads it synchronously, and
     * waitForLocation gets the cached fix at once, or waits for the first one.
     */
    private val locationSubject: BehaviorSubject<Location> = BehaviorSubject.create()
    /**
     * A PublishSubject drops values sent before a subscriber exists, so the search pipeline
     * subscribes to it during init.
     */
    private val querySubject: PublishSubject<String> = PublishSubject.create()
    private val retryClickedObservable: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Emits on a retry click, or whenever connectivity reports connected. Disconnected emissions
     * are filtered out, so only a reconnection can wake a search waiting on a lost connection.
     */
    private val retryObservable: Observable<Any> by lazy {
        Observable.merge(
            retryClickedObservable,
            connectivityManager.observeInternetConnectivity()
                .asObservable()
                .filter { isConnected -> isConnected }
        )
    }

    // region Observable live data
    private val _favoriteSuggestions = MutableLiveData<List<Favorite>>()

    /**
     * Receives one AddFavourite per loaded favorite, plus the result of each save or delete.
     */
    private val _favouriteState = MutableLiveData<FavouriteState>()
    val favouriteState: LiveData<FavouriteState> = _favouriteState

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _currentLocationAvailable = MutableLiveData<Boolean>()
    private val currentLocationAvailable: LiveData<Boolean> = _currentLocationAvailable

    private val _suggestionsState = MutableLiveData<SuggestionsState>()
    val suggestionsState: LiveData<SuggestionsState> = _suggestionsState

    private val _tripSearchState = MutableLiveData<TripSearchState>()
    val tripSearchState: LiveData<TripSearchState> = _tripSearchState

    /**
     * Written by initLocationState, and by startLocationUpdates when no fix can be resolved.
     * myLocationSelected reads it to choose an action.
     */
    internal val _locationState = MutableLiveData<LocationState>()
    internal val locationState: LiveData<LocationState> = _locationState

    /**
     * A SingleLiveEvent, so each action is meant to be handled once rather than replayed to a new
     * observer.
     */
    private val _locationActions = SingleLiveEvent<LocationActions>()
    internal val locationActions: LiveData<LocationActions> = _locationActions

    sealed class LocationState {
        object LocationPermissionDenied : LocationState()
        object LocationAvailable : LocationState()
        object LocationTurnedOff : LocationState()
        object CurrentLocationUnResolved : LocationState()
    }

    sealed class LocationActions {
        object MyLocationSelected : LocationActions()
        object RequestGpsEnabling : LocationActions()
        object SendUserToLocationPermissionsSettings : LocationActions()
        object LocationNotFoundError : LocationActions()
    }

    /**
     * placesSearch runs first, so querySubject has its subscriber before any query can arrive.
     */
    init {
        placesSearch()
        observePermission()
        initLocationState()
    }

    /**
     * combine emits only after both flows have produced a value, then again on each change. A
     * missing permission wins over GPS state. For example, permission granted with GPS off gives
     * LocationTurnedOff, and no permission with GPS off gives LocationPermissionDenied. An error
     * is logged, and after it no further state changes are observed.
     */
    private fun initLocationState() {
        combine(
            flow = permissionManager.get()
                .permissionStatesFlow(*locationPermissions)
                .map { permissionState -> permissionState.allGranted() }
                .distinctUntilChanged(),
            flow2 = gpsStatusChanges.statusChanges.distinctUntilChanged(),
        ) { hasPermission, isGPSEnabled ->
            _locationState.value = when {
                !hasPermission -> LocationState.LocationPermissionDenied
                !isGPSEnabled -> LocationState.LocationTurnedOff
                else -> LocationState.LocationAvailable
            }
        }
            .catch { e -> Timber.e(e, "Failed to observe GPS enabling and Location Permission status changes.") }
            .launchIn(viewModelScope)
    }

    /**
     * Picks the origin label when target is "Origin" in any letter case, and the destination label
     * otherwise.
     */
    fun getPinOnMapString() = application.getString(
        if (target.equals("Origin", ignoreCase = true)) R.string.search_location_pin_origin_trip_search_label
        else R.string.search_location_pin_destination_trip_search_label
    )

    /**
     * Null until the first fix arrives. Otherwise it holds only latitude and longitude from the
     * latest fix.
     */
    private val lastLocation get() = if (locationSubject.hasValue()) toDefaultLocation(locationSubject.value!!) else null

    /**
     * A grant starts location updates, which feed waitForLocation. Both this and initLocationState
     * write the same LiveData, so the last writer wins.
     */
    private fun observePermission() {
        viewModelScope.launch {
            permissionManager.get()
                .permissionStatesFlow(*locationPermissions)
                .map { permissionState -> permissionState.allGranted() }
                .distinctUntilChanged()
                .collect(ObservePermissionCollector(this@SearchViewModel))
        }
    }

    /**
     * Turns the current location state into a one-shot action for the screen.
     */
    fun myLocationSelected() {
        when (locationState.value) {
            LocationState.LocationAvailable -> _locationActions.value = LocationActions.MyLocationSelected
            // Asks for the permission at the moment of the tap. If it is granted, the selection
            // goes ahead. If it is denied but not permanently, no action is emitted.
            LocationState.LocationPermissionDenied -> {
                viewModelScope.launch {
                    val permissionResults = permissionManager.get()
                        .requestPermissions(*locationPermissions)
                    if (permissionResults.allGranted()) {
                        _locationActions.value = LocationActions.MyLocationSelected
                    } else if (permissionResults.anyDeniedPermanently()) {
                        _locationActions.value = LocationActions.SendUserToLocationPermissionsSettings
                    }
                }
            }

            LocationState.LocationTurnedOff -> _locationActions.value = LocationActions.RequestGpsEnabling
            LocationState.CurrentLocationUnResolved -> _locationActions.value = LocationActions.LocationNotFoundError
            // The state is still null before the combined permission and GPS flow has emitted.
            null -> {
                Timber.e("My Location selected but the location state is unknown.")
                _locationActions.value = LocationActions.LocationNotFoundError
            }
        }
    }

    /**
     * The pipeline, step by step: an empty query loads local suggestions at once; a non-empty one
     * waits for 500 ms without typing, while an empty one passes the debounce immediately; repeats
     * are dropped; queries of one or two characters are dropped, so "ab" is skipped and "abc" is
     * searched; and text equal to the current-location title is ignored. switchMapSingle cancels
     * an in-flight request when a newer query arrives. An empty query maps to a Single that never
     * emits, which stops the old search and clears loading while leaving the local list on screen.
     */
    private fun placesSearch() {
        val observable = querySubject
            .doOnNext { query -> if (query.isEmpty()) loadLocalSuggestions() }
            .debounce { query -> if (query.isEmpty()) Observable.empty<Long>() else Observable.timer(500, TimeUnit.MILLISECONDS, computationScheduler) }
            .distinctUntilChanged()
            .filter { query -> query.isEmpty() || query.length > 2 }
            .filter { query -> !currentLocationSuggestion.title.equals(query, true) }
            .switchMapSingle { query ->
                if (query.isEmpty()) Single.never<PlacesResponse>().doOnSubscribe { _dataLoading.postValue(false) }
                else searchSdk.get().getPlaces(query, lastLocation)
                    .doOnSubscribe { _dataLoading.postValue(true) }
                    .timeout(TIMEOUT, TimeUnit.SECONDS)
                    .retryWhen { throwables -> throwables.flatMapSingle(::handleRetryFromErrors) }
            }
            .map { places -> mapToViewAdapterModels(places) }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ triple ->
                val (list, dataSource, requestId) = triple
                // Results arrive on the main thread after observeOn, so LiveData is set directly
                // here instead of posted.
                _dataLoading.value = false
                // firstOrNull() == null is true only for an empty list, because the items are
                // non-null PlacesItem values.
                if (list.firstOrNull() == null) {
                    _suggestionsState.value = SuggestionsState.SuggestionsNotFound
                } else {
                    // A search result whose id matches a loaded favorite is swapped for a favorite
                    // item that keeps the same index and distance. searchResults = true marks the
                    // list as remote results for the screen.
                    _suggestionsState.value = SuggestionsState.SuggestionsFound(
                        list.map { placesItem ->
                            val favorite = findInFavorites(placesItem.suggestion.id)
                            if (favorite != null) {
                                PlacesItem(
                                    FavoriteSuggestion.create(favorite),
                                    placesItem.index,
                                    PlaceType.FAVORITE,
                                    placesItem.distance
                                )
                            } else {
                                placesItem
                            }
                        }.toMutableList(), searchResults = true, dataSource, requestId
                    )
                }
            }, { throwable ->
                _dataLoading.value = false
                // Reached only when the retry logic itself fails. A terminal error ends this
                // subscription.
                _suggestionsState.value = SuggestionsState.SuggestionsNotFound
                Timber.e(throwable)
            })
        autoDispose(observable)
    }

    /**
     * Used inside retryWhen. When the returned Single emits, getPlaces is subscribed again, which
     * sets loading back to true. A Single that never emits leaves the query parked until a newer
     * query replaces it. No connection waits for a retry click or a reconnection. Timeout and
     * server errors wait for a click only. Client errors never retry. Any other error retries by
     * itself every 5 seconds.
     */
    private fun handleRetryFromErrors(throwable: Throwable): Single<out Any> = when {
        // postValue is needed because these errors are raised before observeOn(mainScheduler), on
        // a background thread.
        throwable.isNoInternetConnection() -> {
            _dataLoading.postValue(false)
            _suggestionsState.postValue(SuggestionsState.NoConnection)
            retryObservable.firstOrError()
        }

        throwable.isTimeout() -> {
            _dataLoading.postValue(false)
            _suggestionsState.postValue(SuggestionsState.Timeout)
            retryClickedObservable.firstOrError()
        }

        throwable.isServerErrorResponse() -> {
            _dataLoading.postValue(false)
            _suggestionsState.postValue(SuggestionsState.ServerError)
            retryClickedObservable.firstOrError()
        }

        throwable.isClientErrorResponse() -> {
            _dataLoading.postValue(false)
            _suggestionsState.postValue(SuggestionsState.ClientError)
            Single.never<Any>()
        }

        else -> Single.timer(5, TimeUnit.SECONDS)
    }

    /**
     * Keeps the response order: the index is the position in the response, and each item is typed
     * SEARCHLOCATION. The data source and request id travel with the list so the analytics events
     * can report them later.
     */
    private fun mapToViewAdapterModels(response: PlacesResponse): Triple<List<PlacesItem<Place>>, PlaceDataSource?, String?> {
        val list = response.places
            .mapIndexed { index, place ->
                PlacesItem(PlaceSuggestion.create(place), index, PlaceType.SEARCHLOCATION)
            }
        val dataSource = response.placeDataSource
        val requestId = response.requestId
        return Triple(list, dataSource, requestId)
    }

    /**
     * The lint check is suppressed, so callers must hold the location permission before calling.
     * Each call adds another subscription to the location source.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val disposable = locationSource.get().toObservable()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ location ->
                if (location != null) {
                    // Feeding the subject releases any trip validation waiting in waitForLocation
                    // and updates lastLocation for distances and the search bias.
                    locationSubject.onNext(location)
                    _currentLocationAvailable.value = true
                } else {
                    // A null fix or a failure marks the location as unresolved. myLocationSelected
                    // then answers with LocationNotFoundError.
                    _locationState.value = LocationState.CurrentLocationUnResolved
                }
            }, {
                _locationState.value = LocationState.CurrentLocationUnResolved
            })
        autoDispose(disposable)
    }

    /**
     * concat subscribes to recents only after favorites complete, so the favorites cache is filled
     * before recents look themselves up in it. toList emits once both streams finish.
     * searchResults = false tells the screen the list is local.
     */
    fun loadLocalSuggestions() {
        val single: Single<List<PlacesAdapterViewModel>> = Observable.concat(
            loadFavorites(),
            loadRecentSuggestions()
        )
            .toList()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
        val disposable = single
            .subscribe({ list ->
                _suggestionsState.value = SuggestionsState.SuggestionsFound(list.toMutableList(), false)
            }, { throwable -> Timber.e(throwable) })
        autoDispose(disposable)
    }

    /**
     * Fetches at most MAX_RECENTS (7) entries. The header is added only when there are entries. A
     * distance is added only when a fix exists. A recent place that is also a favorite is shown as
     * a FAVORITE item, while keeping its recent index.
     */
    private fun loadRecentSuggestions(): Observable<PlacesAdapterViewModel> {
        return suggestionStorage.getSuggestions(MAX_RECENTS)
            .map { list ->
                buildList<PlacesAdapterViewModel> {
                    if (list.isNotEmpty()) {
                        add(PlacesSectionHeader(application.getString(R.string.search_recently_label)))
                        for (i in list.indices) {
                            val distance =
                                lastLocation?.let {
                                    distanceBetweenLocations(
                                        first = it,
                                        second = list[i].content.location,
                                        null
                                    )
                                }
                            val favorite = findInFavorites(list[i].id)
                            if (favorite != null) {
                                val suggestion = FavoriteSuggestion.create(favorite)
                                add(PlacesItem(suggestion, i, PlaceType.FAVORITE, distance))
                            } else {
                                val suggestion = list[i]
                                add(PlacesItem(suggestion, i, PlaceType.RECENT, distance))
                            }
                        }
                    }
                }
            }
            .flatMapObservable { Observable.fromIterable(it) }
    }

    /**
     * Sends an event only when the shown list holds at least one RECENT item. Headers are filtered
     * out, but the rank is the position among all shown items, favorites included. For example,
     * with two favorites above the recents, choosing the first recent gives rank 2. An id that is
     * not found gives -1.
     */
    private fun trackRecentSelectAction(suggestion: Suggestion<out Place>) {
        val list: List<PlacesAdapterViewModel>? =
            (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.list

        val itemList: List<PlacesItem<*>>? = list?.filterIsInstance<PlacesItem<*>>()

        val suggestionsShown: List<String>? = itemList
            ?.filter { it.placeType == PlaceType.RECENT }
            ?.map { it.suggestion.id }

        val isListContainsRecents = itemList?.any { it.placeType == PlaceType.RECENT } == true

        if (isListContainsRecents) {
            val indexSelectedPlace = itemList
                ?.indexOfFirst { it.suggestion.id == suggestion.id }

            EventTracking.trackEvent(
                Event(
                    PlaceSearchRecentSelectProperties(
                        fieldType = target,
                        itemCategory = suggestion.content.category.orEmpty(),
                        itemDisplayName = suggestion.title,
                        itemPlaceId = suggestion.id,
                        recentCount = itemList.orEmpty().count { it.placeType == PlaceType.RECENT }.toLong(),
                        recentRank = indexSelectedPlace?.toLong() ?: -1,
                        itemType = suggestion.content.type,
                        placeSearchId = placeSearchId,
                        recentIds = suggestionsShown.orEmpty(),
                    )
                )
            )
        }
    }

    /**
     * Mirrors the recent tracker for FAVORITE items. The rank is again the position among all
     * shown items, -1 when the id is not found, and no event is sent when no favorite is shown.
     */
    fun trackFavouriteSelectAction(suggestion: Suggestion<out Place>, favorite: Favorite) {
        val list: List<PlacesAdapterViewModel>? =
            (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.list

        val itemList: List<PlacesItem<*>>? = list?.filterIsInstance<PlacesItem<*>>()

        val suggestionsShown: List<String>? = itemList
            ?.filter { it.placeType == PlaceType.FAVORITE }
            ?.map { it.suggestion.id }

        val isListContainsFavorites = itemList?.any { it.placeType == PlaceType.FAVORITE } == true

        if (isListContainsFavorites) {
            val indexSelectedPlace = itemList
                ?.indexOfFirst { it.suggestion.id == suggestion.id }

            EventTracking.trackEvent(
                Event(
                    PlaceSearchFavoriteSelectProperties(
                        favoriteCount = itemList.orEmpty().count { it.placeType == PlaceType.FAVORITE }.toLong(),
                        favoriteRank = indexSelectedPlace?.toLong() ?: -1,
                        favoriteType = favorite.providerType.analyticsFavoriteTypeName,
                        fieldType = target,
                        itemCategory = suggestion.content.category.orEmpty(),
                        itemDisplayName = suggestion.title,
                        itemPlaceId = suggestion.id,
                        itemType = suggestion.content.type,
                        placeSearchId = placeSearchId,
                        favoriteIds = suggestionsShown.orEmpty(),
                    )
                )
            )
        }
    }

    /**
     * Returns null until loadFavorites has stored a list, and when no favorite has that id.
     */
    private fun findInFavorites(placeId: String): Favorite? = _favoriteSuggestions.value?.firstOrNull { it.id == placeId }
    /**
     * The Home and Work flags are reset when this method is called, before the returned Observable
     * is subscribed.
     */
    private fun loadFavorites(): Observable<PlacesAdapterViewModel> {
        isHomeSet = false
        isWorkSet = false
        return favoritePlaceInteractor.getFavorites()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnNext { nonnullFavourites ->
                nonnullFavourites.forEach { fav ->
                    _favouriteState.value = FavouriteState.AddFavourite(fav)
                    if (fav.providerType == ProviderType.Home) isHomeSet = true
                    else if (fav.providerType == ProviderType.Work) isWorkSet = true
                }
            }

            .map { list ->
                _favoriteSuggestions.value = list
                // Stores the list before building items, so findInFavorites sees it when recents
                // and search results are mapped. Distances use the favorite's own location.
                buildList<PlacesAdapterViewModel> {
                    if (list.isNotEmpty()) {
                        add(PlacesSectionHeader(application.getString(R.string.search_favorite_header)))
                        for (i in list.indices) {
                            val distance = lastLocation?.let {
                                distanceBetweenLocations(
                                    first = it,
                                    second = null,
                                    list[i].location
                                )
                            }
                            val suggestion = FavoriteSuggestion.create(list[i])
                            add(PlacesItem(suggestion, i, PlaceType.FAVORITE, distance))
                        }
                    }
                }
            }
            .flatMapIterable { it }
    }

    /**
     * The checks run in order: same place gives OriginDestinationSame; a current-location endpoint
     * waits for a fix; coordinates under 100 m apart give OriginDestinationSame; anything else is
     * validated at once. Loading is set before the later branches, and each outcome clears it.
     */
    fun configureTripSearch(
        origin: Suggestion<out Place>,
        destination: Suggestion<out Place>,
    ) {
        if (areSameLocation(origin, destination)) {
            _tripSearchState.value = TripSearchState.OriginDestinationSame
        } else {
            _dataLoading.value = true
            if (CURRENT_LOCATION_ID == origin.id || CURRENT_LOCATION_ID == destination.id) {
                waitForLocation(origin, destination)
            } else if (areLocationTooClose(origin.content, destination.content)) {
                _dataLoading.value = false
                _tripSearchState.value = TripSearchState.OriginDestinationSame
            } else {
                startTripSearch(origin.content, destination.content)
            }
        }
    }

    /**
     * The final step of every successful path, whether direct or after waitForLocation.
     */
    private fun startTripSearch(origin: Place, destination: Place) {
        _dataLoading.value = false
        _tripSearchState.value = TripSearchState.OriginDestinationValidated(origin, destination)
    }

    @SuppressLint("CheckResult")
    private fun waitForLocation(origin: Suggestion<*>, destination: Suggestion<*>) {
        val disposable = locationSubject.take(1)
            .timeout(LOCATION_TIMEOUT, TimeUnit.SECONDS, computationScheduler)
            .observeOn(mainScheduler)
            .map { location: Location ->
                val fromPlace = if (origin.id == CURRENT_LOCATION_ID)
                    Place(
                        id = CURRENT_LOCATION_ID,
                        label = origin.subtitle ?: "",
                        name = origin.title,
                        location = getLocationFromSuggestion(origin, location),
                        icon = "",
                    ) else origin.content as Place

                val toPlace = if (destination.id == CURRENT_LOCATION_ID)
                    Place(
                        id = CURRENT_LOCATION_ID,
                        label = destination.subtitle ?: "",
                        name = destination.title,
                        location = getLocationFromSuggestion(destination, location),
                        icon = "",
                    ) else destination.content as Place

                Pair(fromPlace, toPlace)
            }
            .doOnNext { placesPair ->
                if (areLocationTooClose(placesPair.first, placesPair.second)) {
                    _dataLoading.value = false
                    _tripSearchState.value = TripSearchState.OriginDestinationSame
                }
            }
            .filter { placesPair ->
                !areLocationTooClose(placesPair.first, placesPair.second)
            }
            .subscribe({ placesPair ->
                startTripSearch(placesPair.first, placesPair.second)
            }) {
                _dataLoading.value = false
                _tripSearchState.value = TripSearchState.CantGetLocation
                _currentLocationAvailable.value = false
            }
        autoDispose(disposable)
    }

    private fun getLocationFromSuggestion(suggestion: Suggestion<*>, location: Location) =
        if (suggestion is PlaceSuggestion) suggestion.content.location
        else toDefaultLocation(location)

    /**
     * True only for a distance strictly between 0 and 100 m. For example, 50 m is too close, while
     * exactly 0 m (identical coordinates) and 100 m are not. Identical places are caught earlier
     * by areSameLocation.
     */
    private fun areLocationTooClose(first: Place, second: Place): Boolean {
        val results = FloatArray(1)
        Location.distanceBetween(
            first.location.latitude,
            first.location.longitude,
            second.location.latitude,
            second.location.longitude,
            results
        )
        val distanceInMeters: Float = results[0]
        return distanceInMeters > 0f && distanceInMeters < 100f
    }

    private fun distanceBetweenLocations(
        first: DefaultLocation,
        second: DefaultLocation?,
        favoriteLoc: FavoriteLocation?,
    ): String {
        val startPoint = android.location.Location("")
        startPoint.latitude = first.latitude
        startPoint.longitude = first.longitude

        val endPoint = android.location.Location("")
        endPoint.latitude = favoriteLoc?.latitude ?: second!!.latitude
        endPoint.longitude = favoriteLoc?.longitude ?: second!!.longitude

        val distanceInMeters = startPoint.distanceTo(endPoint)

        val distanceString = if (distanceInMeters < 1000) {
            "${distanceInMeters.roundToInt()} m"
        } else {
            val distanceInKm = distanceInMeters / 1000
            "${String.format(Locale.US, "%.1f", distanceInKm).toDouble()} km"
        }

        return distanceString
    }

    /**
     * Each call adds a subscription forwarding text into querySubject. Errors from the input are
     * logged, and its completion does not end the search pipeline.
     */
    fun observeChanges(input: Observable<String>) {
        val disposable = input.subscribe({ querySubject.onNext(it) }, Timber::e)
        autoDispose(disposable)
    }

    /**
     * Sends one query through the same pipeline as typed text, so it is also debounced,
     * de-duplicated and length-filtered.
     */
    fun triggerPlaceSearch(placeString: String) = querySubject.onNext(placeString)

    /**
     * Releases any query parked on a no-connection, timeout or server error.
     */
    fun retryButtonClicked() = retryClickedObservable.onNext(Unit)

    /**
     * The current-location pseudo-suggestion is never stored as a recent place. Failures are only
     * logged.
     */
    @SuppressLint("CheckResult")
    fun storeSuggestion(suggestion: Suggestion<out Place>) {
        if (CURRENT_LOCATION_ID != suggestion.id) {
            @Suppress("UNCHECKED_CAST")
            val disposable = suggestionStorage.store(suggestion as Suggestion<Place>)
                .subscribe(Functions.EMPTY_ACTION, Timber::e)
            autoDispose(disposable)
        }
    }

    /**
     * When either side is the current location, the two count as the same only if both are.
     * Otherwise the Place id, name and location must all match.
     */
    private fun areSameLocation(origin: Suggestion<*>, destination: Suggestion<*>): Boolean =
        when {
            CURRENT_LOCATION_ID == origin.id || CURRENT_LOCATION_ID == destination.id -> origin.id == destination.id
            else -> {
                val o = origin.content as Place
                val d = destination.content as Place
                o.id == d.id && o.name == d.name && o.location == d.location
            }
        }

    /**
     * On success the local suggestions are reloaded, so the favorite markers and the Home and Work
     * flags update before FavouriteCreated is published.
     */
    fun setFavorite(favorite: Favorite) {
        _dataLoading.value = true
        val disposable = favoritePlaceInteractor.saveFavorite(favorite)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                _dataLoading.value = false
                loadLocalSuggestions()
                _favouriteState.value = FavouriteState.FavouriteCreated(favorite)
            }, { error ->
                _dataLoading.value = false
                _favouriteState.value = FavouriteState.FavouriteCreateError(error)
            })
        autoDispose(disposable)
    }

    /**
     * Same flow as setFavorite, for deletion. FavouriteDeleted carries only the favorite's id.
     */
    fun unsetFavorite(favorite: Favorite) {
        _dataLoading.value = true
        val disposable = favoritePlaceInteractor.deleteFavorite(favorite)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                _dataLoading.value = false
                loadLocalSuggestions()
                _favouriteState.value = FavouriteState.FavouriteDeleted(favorite.id)
            }, { error ->
                _dataLoading.value = false
                _favouriteState.value = FavouriteState.FavouriteDeleteError(error)
            })
        autoDispose(disposable)
    }

    /**
     * Each favorites emission reloads the recents and tracks one view event. recentCount subtracts
     * 1 for the section header: three recents give a four-item list and count 3. With no recents
     * the list is empty, so the count is -1. FAVORITE items inside the recents list are counted
     * too.
     */
    fun trackPlaceSearchOpen() {
        var favouriteCountSaved = 0L
        val disposable = favoritePlaceInteractor.getFavorites()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnNext { favourites ->
                favouriteCountSaved = favourites.size.toLong()
            }
            .switchMap {
                loadRecentSuggestions()
                    .toList()
                    .toObservable()
                    .subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
            }
            .doOnNext { recents ->
                EventTracking.trackEvent(
                    Event(
                        PlaceSearchViewProperties(
                            favoriteCount = favouriteCountSaved,
                            fieldType = target,
                            modalityTab = activeTab?.id,
                            placeSearchId = placeSearchId,
                            recentCount = recents.size - 1L,
                        )
                    )
                )
            }
            .subscribe(Functions.emptyConsumer(), Timber::e)
        autoDispose(disposable)
    }

    /**
     * Returns the origin text when target is "Origin", and the destination text otherwise. Null
     * becomes "".
     */
    fun queryTextSelector(originText: String?, destinationText: String?) =
        (if (target.equals("Origin", ignoreCase = true)) originText
        else destinationText) ?: ""

    /**
     * Both counts come from the last SuggestionsFound list, and each is 0 when no list is shown.
     */
    fun trackSearchExit(originText: String?, destinationText: String?) {
        val targetText = queryTextSelector(originText, destinationText)
        val list: List<PlacesAdapterViewModel>? =
            (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.list

        val itemList: List<PlacesItem<*>>? = list?.filterIsInstance<PlacesItem<*>>()

        val recentCountSaved = itemList?.count { it.placeType == PlaceType.RECENT }?.toLong() ?: 0L
        val favouritesCountSaved = itemList?.count { it.placeType == PlaceType.FAVORITE }?.toLong() ?: 0L

        EventTracking.trackEvent(
            Event(
                PlaceSearchViewExitProperties(
                    fieldType = target,
                    query = targetText,
                    placeSearchId = placeSearchId,
                    recentCount = recentCountSaved,
                    favoriteCount = favouritesCountSaved,
                )
            )
        )
    }

    /**
     * Reports the data source, request id and all shown item ids from the last SuggestionsFound
     * state, so they describe the most recent search response rather than a fresh query.
     */
    fun trackResultSearchExit(originText: String?, destinationText: String?) {
        val targetText = queryTextSelector(originText, destinationText)
        val list: List<PlacesAdapterViewModel>? =
            (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.list

        val itemList: List<PlacesItem<*>>? = list?.filterIsInstance<PlacesItem<*>>()

        // Location bias is formatted as "longitude,latitude"
        val locationBias: String? = lastLocation?.let { location ->
            "${location.longitude},${location.latitude}"
        }

        val suggestionsSource = (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.dataSource?.name

        val suggestionsShown: List<String> = itemList
            ?.map { it.suggestion.id }
            .orEmpty()

        val suggestionsRequestId: String? = (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.requestId

        val searchQueryCount = itemList
            ?.count { it.placeType == PlaceType.SEARCHLOCATION }
            ?.toLong() ?: 0L

        EventTracking.trackEvent(
            Event(
                PlaceSearchResultExitProperties(
                    fieldType = target,
                    placeSearchId = placeSearchId,
                    query = targetText,
                    requestId = suggestionsRequestId,
                    searchDataSource = suggestionsSource,
                    searchFocus = locationBias,
                    searchResultsCount = searchQueryCount,
                    searchResultsIds = suggestionsShown,
                )
            )
        )
    }

    /**
     * The rank is the raw adapter position, sent only when search results are shown. The count
     * covers SEARCHLOCATION items only, while the id list covers every shown item.
     */
    private fun trackSelectAction(
        suggestion: Suggestion<out Place>,
        bindingAdapterPosition: Int,
        originText: String,
        destinationText: String,
    ) {
        val list: List<PlacesAdapterViewModel>? =
            (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.list

        val itemList: List<PlacesItem<*>>? = list?.filterIsInstance<PlacesItem<*>>()
        val targetText = queryTextSelector(originText, destinationText)

        val isListContainsSearchLocations = itemList?.any { it.placeType == PlaceType.SEARCHLOCATION } == true
        val indexSelectedPlace = if (isListContainsSearchLocations) bindingAdapterPosition else null
        val locationsCount = itemList?.count { it.placeType == PlaceType.SEARCHLOCATION }?.toLong() ?: 0L

        EventTracking.trackEvent(
            Event(
                PlaceSearchResultSelectProperties(
                    fieldType = target,
                    itemCategory = suggestion.content.category.orEmpty(),
                    itemDisplayName = suggestion.title,
                    itemPlaceId = suggestion.id,
                    itemType = suggestion.content.type,
                    placeSearchId = placeSearchId,
                    query = targetText,
                    requestId = (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.requestId,
                    searchDataSource = (suggestionsState.value as? SuggestionsState.SuggestionsFound)?.dataSource?.name,
                    searchFocus = lastLocation?.let { "${it.longitude},${it.latitude}" },
                    searchResultsCount = locationsCount,
                    searchResultsIds = itemList?.map { it.suggestion.id } ?: emptyList(),
                    searchResultsRank = indexSelectedPlace?.toLong(),
                )
            )
        )
    }

    fun trackSelectMyLocation() {
        EventTracking.trackEvent(
            Event(
                PlaceSearchSetCurrentLocationClickProperties(
                    fieldType = target,
                    modalityTab = activeTab?.id,
                    placeSearchId = placeSearchId,
                )
            )
        )
    }

    fun trackSelectPinOnMap() {
        EventTracking.trackEvent(
            Event(
                PlaceSearchSetFromMapClickProperties(
                    fieldType = target,
                    modalityTab = activeTab?.id,
                    placeSearchId = placeSearchId,
                )
            )
        )
    }

    fun trackPindropSelectionDone(distanceFromFirstPinDrop: Float?) {
        EventTracking.trackEvent(
            Event(
                PlaceSearchSetFromMapConfirmProperties(
                    distanceToOriginalPindrop = distanceFromFirstPinDrop?.toLong(),
                    fieldType = target,
                    modalityTab = activeTab?.id,
                    placeSearchId = placeSearchId,
                )
            )
        )
    }

    /**
     * RECENT items go to the recent tracker. Every other type, favorites included, goes to
     * trackSelectAction. trackFavouriteSelectAction is not called from here.
     */
    fun analyticsTrackSelectActionEvent(
        suggestion: Suggestion<out Place>, placeType: PlaceType, bindingAdapterPosition: Int, originText: String, destinationText: String
    ) {
        if (placeType == PlaceType.RECENT) {
            trackRecentSelectAction(suggestion)
        } else {
            trackSelectAction(suggestion, bindingAdapterPosition, originText, destinationText)
        }
    }

    companion object {
        /**
         * Marks the synthetic current-location suggestion, which is resolved from the live fix and
         * never stored.
         */
        private const val CURRENT_LOCATION_ID = "current-location-id"
        /**
         * The search request timeout, in seconds.
         */
        private const val TIMEOUT = 15L
        /**
         * How long waitForLocation waits for a fix, in seconds.
         */
        private const val LOCATION_TIMEOUT = 10L
        private const val MAX_RECENTS = 7

        /**
         * Keeps only latitude and longitude from the platform Location.
         */
        fun toDefaultLocation(location: Location) = DefaultLocation(location.latitude, location.longitude)
    }
}

/*
 * Backs the public transport connections screen by turning the SDK's Rx relays into LiveData
 * states. The main search relay is filtered down to PUBLIC_TRANSPORT trips and mapped to a
 * TripResponseState, and the earlier/later extra calls of the latest success are kept.
 * loadMoreTrips uses those extra calls to ask the SDK for more trips. Each load-more success is
 * merged with the current search result and pushed back into sdk.tripSearchRelay, so it reaches
 * the screen through the same main-search path. Two button relays report per-direction loading
 * state into one LiveData, and the search time relay picks the arrive/depart wording attached to
 * each success.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jakewharton.rxrelay2.BehaviorRelay
import com.meltarel.publictransport.model.api.ExtraCall
import com.meltarel.publictransport.model.api.TripType
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.data.Place
import com.cynenix.publictransport.GenericPublictransportMspSdk
import com.cynenix.publictransport.screens.trip.connections.TripResponse
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.tools.DisposableViewModel

import io.reactivex.Scheduler

import kotlinx.coroutines.launch

import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConnectionsViewModel @Inject constructor(
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    private val sdk: GenericPublictransportMspSdk,
    private val featureFlagsService: FeatureFlagsService,
) : DisposableViewModel() {

    /**
     * Paging handles from the last main-search Success, replaced each time tripSearchRelay emits
     * one; while null, loadMoreTrips posts a failure instead of calling the SDK.
     */
    private var earlierExtraCall: ExtraCall? = null
    private var laterExtraCall: ExtraCall? = null

    // region LoadMoreTrips BehaviorRelays
    private val isLaterTripsBeingLoadedRelay: BehaviorRelay<LoadMoreBtnState> =
        BehaviorRelay.createDefault(LoadMoreBtnState(loadMoreType = LoadMoreType.EARLIER))
    /**
     * Both button relays post into the same _loadMoreButtonState, so the last accepted state wins
     * and observers tell the directions apart by its loadMoreType.
     */
    private val isEarlierTripsBeingLoadedRelay: BehaviorRelay<LoadMoreBtnState> =
        BehaviorRelay.createDefault(LoadMoreBtnState(loadMoreType = LoadMoreType.LATER))
    // endregion

    // region LiveDatas
    private val _tripResponse: MutableLiveData<TripResponseState> by lazy {
        MutableLiveData()
    }

    val tripResponse: LiveData<TripResponseState>
        get() = _tripResponse

    private val _loadMoreTextTypeState: MutableLiveData<LoadMoreTextType> by lazy {
        MutableLiveData()
    }
    /**
     * Falls back to DEPART until the search time relay has produced a value.
     */
    private val loadMoreTextTypeState: LoadMoreTextType
        get() = _loadMoreTextTypeState.value ?: LoadMoreTextType.DEPART

    private val _rsFeatureActive: MutableLiveData<Boolean> = MutableLiveData(false)
    val rsFeatureActive: LiveData<Boolean> = _rsFeatureActive

    private val _loadMoreButtonState: MutableLiveData<LoadMoreBtnState> by lazy {
        MutableLiveData()
    }
    val loadMoreButtonState: LiveData<LoadMoreBtnState>
        get() = _loadMoreButtonState

    private val _ptModalityIconsFeatureActive: MutableLiveData<Boolean> = MutableLiveData(false)
    val ptModalityIconsFeatureActive: LiveData<Boolean> = _ptModalityIconsFeatureActive
    // endregion

    init {
        // Flags are read inside a coroutine, so both flag LiveDatas keep their initial false until
        // these checks finish.
        viewModelScope.launch {
            _rsFeatureActive.value = featureFlagsService.isActive("use-route-subscriptions")
            _ptModalityIconsFeatureActive.value = featureFlagsService.isActive("show-breadcrumbs-pt-modality-icons")
        }

        // Maps the chosen search time to the wording used by success states: ArrivalTime, or
        // CurrentTime flagged as arrival, gives ARRIVE; any other time gives DEPART.
        sdk.searchTimeRelay
            .observeOn(mainScheduler)
            .subscribe(
                { scheduledTime ->
                    val loadMoreTextTypeState =
                            when (scheduledTime) {
                                is PickerScheduledTime.ArrivalTime -> {
                                    LoadMoreTextType.ARRIVE
                                }
                                is PickerScheduledTime.CurrentTime -> {
                                    if(scheduledTime.isArrivalTime) LoadMoreTextType.ARRIVE else LoadMoreTextType.DEPART
                                }
                                else -> {
                                    LoadMoreTextType.DEPART
                                }
                            }
                    _loadMoreTextTypeState.postValue(loadMoreTextTypeState)
                },
                {
                    Timber.e(it)
                },
            )
            .autoDispose()

        // Main result path, also fed by handleSuccess. For every emission a Loading state carrying
        // the response's showProgress is posted first, then the outcome replaces it; Progress
        // emissions post only that Loading state.
        sdk.tripSearchRelay
            .observeOn(mainScheduler)
            .subscribe(
                { tripResponse ->
                    _tripResponse.postValue(TripResponseState.Loading(tripResponse.showProgress))
                    when (tripResponse) {
                        is TripResponse.Success -> {
                            earlierExtraCall = tripResponse.earlierExtraCall
                            laterExtraCall = tripResponse.laterExtraCall

                            // Only public transport trips are shown, so a success whose trips are
                            // all of other types ends as Empty, just like a success with no trips
                            // at all.
                            val publicTransports = tripResponse.trips.filter { it.type == TripType.PUBLIC_TRANSPORT}
                            if (publicTransports.isEmpty()) {
                                _tripResponse.postValue(TripResponseState.Empty)
                            } else {
                                _tripResponse.postValue(
                                    TripResponseState.Success(
                                        tripResponse = tripResponse.copy(trips = publicTransports),
                                        loadMoreTextType = loadMoreTextTypeState
                                    )
                                )
                            }
                        }
                        is TripResponse.Failure -> {
                            // A missing public transport filter is mapped to its own state rather
                            // than the generic Failed.
                            if (tripResponse.throwable is PublicTransportFilterException) {
                                _tripResponse.postValue(TripResponseState.ErrorWithFilterMissing)
                            } else {
                                _tripResponse.postValue(TripResponseState.Failed(tripResponse.throwable))
                            }
                        }
                        is TripResponse.Progress -> { }
                    }
                },
                { Timber.e(it) }
            )
            .autoDispose()

        // Load-more results: Success resets the matching button and merges the trips, Progress
        // sets that button's loading flag, and Failure posts FailedWhileLoadMore and leaves the
        // error on the button.
        sdk.loadMoreTripsRelay
            .observeOn(mainScheduler)
            .doOnDispose {
                isEarlierTripsBeingLoadedRelay.accept(LoadMoreBtnState(LoadMoreType.EARLIER))
                isLaterTripsBeingLoadedRelay.accept(LoadMoreBtnState(LoadMoreType.LATER))
            }
            .subscribe(
                { response ->
                    when (response) {
                        is TripResponse.Success -> {
                            handleLoadMoreResultSuccess(response.type)
                            handleSuccess(response)
                        }
                        is TripResponse.Progress -> handleLoadMoreResultProgress(response.type, response.showProgress)
                        is TripResponse.Failure -> {
                            _tripResponse.postValue(TripResponseState.FailedWhileLoadMore(response.throwable, response.type))
                            handleLoadMoreResultError(response)
                        }
                    }
                },
                { Timber.e(it) }
            )
            .autoDispose()

        isLaterTripsBeingLoadedRelay
            .observeOn(mainScheduler)
            .subscribe(
                { loadMoreBtnState -> _loadMoreButtonState.postValue(loadMoreBtnState) },
                { error -> Timber.e(error) }
            )
            .autoDispose()

        isEarlierTripsBeingLoadedRelay
            .observeOn(mainScheduler)
            .subscribe(
                { loadMoreBtnState -> _loadMoreButtonState.postValue(loadMoreBtnState) },
                { error -> Timber.e(error) }
            )
            .autoDispose()
    }

    /**
     * Null when the SDK has no previous search request.
     */
    val searchOriginAndDestination: Pair<Place, Place>?
        get() {
            return sdk.lastSearchTripRequest()?.let { Pair(it.origin, it.destination) }
        }


    /**
     * Clears the loading flag of the button for that direction; a null type changes nothing.
     */
    private fun handleLoadMoreResultSuccess(type: LoadMoreType?) {
        when (type) {
            LoadMoreType.EARLIER -> {
                isEarlierTripsBeingLoadedRelay.accept(LoadMoreBtnState(loadMoreType = LoadMoreType.EARLIER))
            }
            LoadMoreType.LATER -> {
                isLaterTripsBeingLoadedRelay.accept(LoadMoreBtnState(loadMoreType = LoadMoreType.LATER))
            }
            else -> {}
        }
    }

    private fun handleLoadMoreResultProgress(type: LoadMoreType?, inProgress: Boolean) {
        when (type) {
            LoadMoreType.EARLIER -> {
                isEarlierTripsBeingLoadedRelay.accept(LoadMoreBtnState(loadMoreType = LoadMoreType.EARLIER, isLoading = inProgress))
            }
            LoadMoreType.LATER -> {
                isLaterTripsBeingLoadedRelay.accept(LoadMoreBtnState(loadMoreType = LoadMoreType.LATER, isLoading = inProgress))
            }
            else -> {}
        }
    }

    /**
     * Uses the failure's showProgress as the loading flag and attaches its throwable, so the
     * button of that direction carries the error.
     */
    private fun handleLoadMoreResultError(tripResponse: TripResponse.Failure) {
        when (tripResponse.type) {
            LoadMoreType.EARLIER -> {
                isEarlierTripsBeingLoadedRelay.accept(LoadMoreBtnState(loadMoreType = LoadMoreType.EARLIER, isLoading = tripResponse.showProgress, error = tripResponse.throwable))
            }
            LoadMoreType.LATER -> {
                isLaterTripsBeingLoadedRelay.accept(LoadMoreBtnState(loadMoreType = LoadMoreType.LATER, isLoading = tripResponse.showProgress, error = tripResponse.throwable))
            }
            else -> {}
        }
    }

    /**
     * An empty load-more page posts NoMoreTrips for that direction. Otherwise the new trips are
     * joined with the current main-search Success and re-published on sdk.tripSearchRelay, which
     * sends them through the subscription in init. That subscription then refreshes the stored
     * extra calls. Nothing is merged when the relay's current value is not a Success.
     */
    private fun handleSuccess(tripResponse: TripResponse.Success) {
        if (tripResponse.trips.isEmpty()) {
            _tripResponse.postValue(TripResponseState.NoMoreTrips(tripResponse.type))
        } else {
            (sdk.tripSearchRelay.value as? TripResponse.Success)?.let { successTripResponse ->
                val (newEarlierExtraCall, newLaterExtraCall, newTrips) = when(tripResponse.type) {
                    // Earlier trips go in front and take over the earlier extra call, while the
                    // stored later one is kept; current [B, C] plus earlier page [A, B] gives [A,
                    // B, C] after distinct().
                    LoadMoreType.EARLIER -> Triple(
                        tripResponse.earlierExtraCall,
                        laterExtraCall,
                        (tripResponse.trips + successTripResponse.trips).distinct()
                    )
                    // Later trips are appended and replace the later extra call; current [A, B]
                    // plus later page [B, C] gives [A, B, C].
                    LoadMoreType.LATER -> Triple(
                        earlierExtraCall,
                        tripResponse.laterExtraCall,
                        (successTripResponse.trips + tripResponse.trips).distinct()
                    )
                    else -> Triple(null, null, emptyList())
                }

                // With a null type the Triple holds no trips and no extra calls, which the main
                // subscription turns into Empty with both paging handles cleared.
                sdk.tripSearchRelay.accept(
                    TripResponse.Success(
                        type = tripResponse.type,
                        earlierExtraCall = newEarlierExtraCall,
                        laterExtraCall = newLaterExtraCall,
                        trips = newTrips
                    )
                )
            }
        }
    }

    fun forceRefreshTripSearch() {
        sdk.forceRefreshTripSearch()
    }

    fun refreshTripSearch(): Boolean {
        return sdk.refreshTripSearch()
    }

    val lastSearchDirection: GenericPublictransportMspSdk.SearchTripRequest?
        get() = sdk.lastSearchTripRequest()

    private fun getEarlierOrLaterExtraCall(loadMoreType: LoadMoreType): ExtraCall? {
        return when (loadMoreType) {
            LoadMoreType.EARLIER -> earlierExtraCall
            LoadMoreType.LATER -> laterExtraCall
        }
    }
    /**
     * Starts a request only when a paging handle exists for that direction; otherwise
     * FailedWhileLoadMore is posted right away. The returned stream is subscribed on the IO
     * scheduler with no callbacks, so its emissions are not used here. This class updates its
     * state from the relays observed in init.
     */
    fun loadMoreTrips(loadMoreType: LoadMoreType) {
        val extraCall = getEarlierOrLaterExtraCall(loadMoreType)
        if (extraCall != null) {
            sdk.startLoadMoreTripSearch(
                extraCall = extraCall,
                loadMoreType = loadMoreType,
            )
                .observeOn(mainScheduler)
                .subscribeOn(ioScheduler)
                .subscribe()
                .autoDispose()
        } else {
            _tripResponse.postValue(
                TripResponseState.FailedWhileLoadMore(
                    Exception("The extraCall is null"),
                    loadMoreType
                )
            )
        }
    }

    /**
     * States that the screen observes through tripResponse.
     */
    sealed class TripResponseState {
        data class Loading(val isLoading: Boolean): TripResponseState()
        data class Success(val tripResponse: TripResponse.Success, val loadMoreTextType: LoadMoreTextType): TripResponseState()
        object Empty: TripResponseState()
        object ErrorWithFilterMissing: TripResponseState()
        data class Failed(val throwable: Throwable): TripResponseState()
        /**
         * loadMoreType is private, so observers can only compare NoMoreTrips values, not read the
         * direction.
         */
        data class NoMoreTrips(private val loadMoreType: LoadMoreType?): TripResponseState()
        data class FailedWhileLoadMore(val throwable: Throwable, val loadMoreType: LoadMoreType?): TripResponseState()
    }
}

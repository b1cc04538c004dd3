/*
 * Runs one trip search across several mobility categories and exposes the selected tab,
 * per-category results and the scheduled-time label to the screen. startTripSearch stores a
 * SearchData in tripSearchRequest, and combineLatest joins it with factory.categories() to derive
 * both the initial tab and the result map. Each category's TripSearchable searches in parallel,
 * and its results are merged into one map keyed by MspCategoryType. Tab picks, time picks and
 * filter checks all write back into selectedTabState or tripSearchRequest, so a changed request
 * feeds the same derivations again.
 */
package com.cynenix.mobility.screens.connection

import javax.inject.Named
import com.meltarel.flavor.injection.SchedulerMain
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.filter.usecase.FilterSettingsUseCase
import com.meltarel.search.places.model.SearchData
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.mobility.config.TripSearchMspCategoryFactory
import com.cynenix.mobility.config.model.MspCategoryItem
import com.cynenix.mobility.config.model.TripSearchMspCategory
import com.cynenix.search.MspCategoryType
import com.cynenix.search.trip.TripSearchResult
import com.cynenix.search.trip.TripSearchable
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.theme.datepicker.isArrivalTime
import com.cynenix.tools.DisposableViewModel
import com.cynenix.utils.combineLatest
import com.cynenix.utils.map
import com.cynenix.utils.startWith
import com.cynenix.utils.switchMap
import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime
import timber.log.Timber
import java.util.LinkedHashMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Every search input passes through tripSearchRequest, so the derived LiveData below stay empty
 * until startTripSearch has run once.
 */
@HiltViewModel
class ConnectionMasterViewModel @Inject constructor(
    private val factory: TripSearchMspCategoryFactory,
    @Named("trip") private val filterSettingsUseCase: FilterSettingsUseCase,
    private val scheduledTimeFormatter: ScheduledTimeFormatter,
    @SchedulerMain private val mainScheduler: Scheduler,
    private val featureFlagsService: FeatureFlagsService
) : DisposableViewModel() {

    /**
     * Per-category outcome: Loading while a search runs, NoData on failure or a blank duration,
     * Full when both duration and price are present, and DurationOnly otherwise.
     */
    sealed class ConnectionMasterResultState {
        object Loading : ConnectionMasterResultState()
        object NoData : ConnectionMasterResultState()
        data class Full(val duration: String, val price: String) : ConnectionMasterResultState()
        data class DurationOnly(val duration: String) : ConnectionMasterResultState()
    }

    private val tripSearchRequest: MutableLiveData<SearchData> = MutableLiveData()

    private val _mspSelectorLabel = MutableLiveData<Boolean>()

    private val selectedTabState: MutableLiveData<ConnectionMasterSelectedState> = MutableLiveData()

    /**
     * The initial tab is the category whose item type equals requestData.activeProvider, or else
     * the first category; an empty category list makes first() throw here.
     */
    private val firstSelectedTabState: LiveData<ConnectionMasterSelectedState> =
        combineLatest(
            tripSearchRequest,
            factory.categories()) { requestData: SearchData, mspList: List<TripSearchMspCategory> ->
            val mspTab =
                mspList.firstOrNull { (categoryItem) -> categoryItem.type == requestData.activeProvider }
                    ?: mspList.first()

            ConnectionMasterSelectedState(
                previous = null,
                current = mspTab,
                bottomSheetState = mspTab.tripSearchable.bottomSheetState()
            )
        }

    val activeTab: LiveData<ConnectionMasterSelectedState> =
        startWith(selectedTabState, firstSelectedTabState)

    val resultState: LiveData<Map<MspCategoryType, ConnectionMasterResultState>> =
        combineLatest(
            tripSearchRequest,
            factory.categories()) { requestData: SearchData, mspList: List<TripSearchMspCategory> ->
            requestData to mspList.map { tab -> tab.tripSearchable }
        }.switchMap { (requestData, searchables) ->
            MutableLiveData<Map<MspCategoryType, ConnectionMasterResultState>>()
                .apply {
                    // The subscription is handed to autoDispose, and results are observed on
                    // mainScheduler because LiveData.value may only be set on the main thread.
                    // Example with categories A and B: A Loading gives {A=Loading}, then B Success
                    // gives {A=Loading, B=Full}, and a later A Success replaces only A's entry.
                    autoDispose(
                        searchables.performTripSearchToResult(
                            requestData = requestData
                        )
                            .observeOn(mainScheduler)
                            .subscribe({ (type, state) ->
                                // Each category's result is merged into the map as it arrives
                                value = (value?.toMutableMap() ?: LinkedHashMap()).apply { put(type, state) }
                            }, Timber::e)
                    )
                }
        }

    /**
     * updateScheduledTimeFieldText runs before the request is replaced, so when
     * searchData.scheduledTime is null, getSelectedScheduledTime still reads the previous
     * request's time, or the current time if there was none.
     */
    fun startTripSearch(searchData: SearchData) {
        viewModelScope.launch {
            updateScheduledTimeFieldText(searchData.scheduledTime)
            tripSearchRequest.value = searchData.copy(
                scheduledTime = searchData.scheduledTime ?: getSelectedScheduledTime(),
                filterOptions = filterSettingsUseCase.getFilterOptions()
            )
        }
    }

    fun tabSelected(position: Int) {
        // Fails with IllegalStateException when position is out of range, and also for any
        // position while categories have not loaded, because the size then counts as 0.
        check(position in 0 until (factory.categories().value?.size ?: 0)) { "Tab at position $position selected but doesn't exist in our msps." }

        // previous records the tab that was active before this pick, whether it came from the
        // first request or an earlier tab selection.
        factory.categories().value?.get(position)?.let { next ->
            selectedTabState.value = ConnectionMasterSelectedState(
                previous = activeTab.value?.current,
                current = next,
                bottomSheetState = next.tripSearchable.bottomSheetState()
            )
        }
    }

    val categories = factory.categories()

    /**
     * Built during construction, when tripSearchRequest has no value, so the label starts as the
     * current time; each of the three calls creates its own OffsetDateTime.now().
     */
    private val scheduledTimeTextMutableLiveData: MutableLiveData<String> = MutableLiveData(
        scheduledTimeFormatter.format(
            dateTime = getSelectedScheduledTime().dateTime,
            isArriveBy = getSelectedScheduledTime().isArrivalTime(),
            isCurrentTime = getSelectedScheduledTime() is PickerScheduledTime.CurrentTime
        )
    )

    val scheduledTimeTextLiveData: LiveData<String> = scheduledTimeTextMutableLiveData

    /**
     * The schedule-time button is enabled only for the PublicTransport and Walk categories and
     * disabled for every other category.
     */
    val scheduleTimeButtonState: LiveData<Boolean> = activeTab.map {
        when (it.current.categoryItem) {
            is MspCategoryItem.PublicTransport -> true
            is MspCategoryItem.Walk -> true
            else -> false
        }
    }

    val mspSelectorLabel: LiveData<Boolean> get() = _mspSelectorLabel

    fun onScheduledTimeSelected(scheduledTime: PickerScheduledTime) {
        updateScheduledTimeFieldText(scheduledTime)
        // With no request yet, only the label changes; the chosen time is not stored, so a later
        // startTripSearch with a null time falls back to the current time.
        tripSearchRequest.value?.let { tripSearchRequest.value = it.copy(scheduledTime = scheduledTime) }
    }

    private fun updateScheduledTimeFieldText(scheduledTime: PickerScheduledTime?) {
        // A null scheduledTime formats whatever getSelectedScheduledTime returns instead.
        scheduledTimeTextMutableLiveData.value = scheduledTime?.run {
            scheduledTimeFormatter.format(
                dateTime = dateTime, isArriveBy = isArrivalTime(),
                isCurrentTime = this is PickerScheduledTime.CurrentTime
            )
        } ?: scheduledTimeFormatter.format(
            dateTime = getSelectedScheduledTime().dateTime,
            isArriveBy = getSelectedScheduledTime().isArrivalTime(),
            isCurrentTime = getSelectedScheduledTime() is PickerScheduledTime.CurrentTime
        )
    }

    /**
     * Without a request this returns a fresh CurrentTime on every call, so repeated calls can
     * differ by a few milliseconds.
     */
    fun getSelectedScheduledTime(): PickerScheduledTime =
        (tripSearchRequest.value?.scheduledTime ?: PickerScheduledTime.CurrentTime(OffsetDateTime.now()))

    fun onCheckFilterSettings() {
        viewModelScope.launch {
            val current = filterSettingsUseCase.getFilterOptions()

            tripSearchRequest.value?.let { request ->
                val previous = request.filterOptions
                // A request whose filterOptions is null is never updated here, and equal options
                // leave the LiveData untouched so no new search is started.
                if (previous != null && previous != current) {
                    tripSearchRequest.value = request.copy(filterOptions = current)
                }
            }
        }
    }

    init {
        // The flag is read asynchronously, so mspSelectorLabel has no value until the feature-flag
        // check completes.
        viewModelScope.launch {
            _mspSelectorLabel.value =
                featureFlagsService.isActive("showMspSelectorLabels")
        }
    }

    /**
     * flatMap starts one search per searchable and merges their emissions in arrival order,
     * tagging each with its category type.
     */
    private fun Collection<TripSearchable>.performTripSearchToResult(
        requestData: SearchData
    ):
            Observable<Pair<MspCategoryType, ConnectionMasterResultState>> =
        Observable.fromIterable(this)
            .flatMap { searchable ->
                searchable.startTripSearch(
                    origin = requestData.origin,
                    destination = requestData.destination,
                    via = requestData.via,
                    filterOptions = requestData.filterOptions,
                    scheduledTime = requestData.scheduledTime
                )
                    .onErrorReturn { error ->
                        Timber.e(error)
                        // Errors become a Failure for that category alone, so one provider's error
                        // does not terminate the merged stream the others share.
                        TripSearchResult.Failure(error)
                    }
                    .map { searchable.mspCategoryType() to it }
            }.map { (mspKey, result) ->
                mspKey to when (result) {
                    is TripSearchResult.Success -> result.toTabResultState()
                    is TripSearchResult.Failure -> ConnectionMasterResultState.NoData
                    is TripSearchResult.Loading -> ConnectionMasterResultState.Loading
                }
            }

    private fun TripSearchResult.Success.toTabResultState(): ConnectionMasterResultState =
        when {
            // Example: duration "25 min" with price "4.00" gives Full; the same duration with a
            // null or blank price gives DurationOnly; a blank duration gives NoData whatever the
            // price.
            duration.isNotBlank() && !price.isNullOrBlank() -> {
                ConnectionMasterResultState.Full(
                    duration = duration,
                    price = price!!
                )
            }
            duration.isNotBlank() -> {
                ConnectionMasterResultState.DurationOnly(duration = duration)
            }
            else -> ConnectionMasterResultState.NoData
        }
}

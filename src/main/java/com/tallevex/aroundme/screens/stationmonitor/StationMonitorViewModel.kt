/*
 * Shows live departures for the public-transport stop picked on the map, polls them every 30
 * seconds, and narrows them by line and by vehicle-type group before handing them to the UI. A
 * selection from the map stream, or from selectPublicTransportPoint, calls fetchStopDepartures.
 * That starts one coroutine loop whose results go through handleRefreshStopDeparturesState. The
 * unfiltered result is kept in mCurrentStopDepartures, and showFilteredDeparturesAndLines derives
 * stopDeparturesResponse from it. Changing a filter therefore only re-filters data already held,
 * with no new request. Failures keep the last data but mark it Stale, with the time of the last
 * success.
 */
package com.tallevex.aroundme.screens.stationmonitor

import javax.inject.Named
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.meltarel.filter.extensions.getPublicTransportFilterOptions
import com.meltarel.filter.usecase.FilterSettingsUseCase
import com.cynenix.search.model.Point
import com.cynenix.themecompose.components.stationmonitor.model.ModalityFilterState
import com.cynenix.tools.addTo
import com.cynenix.utils.throwIfCancellationException
import com.tallevex.aroundme.PublicTransportMapSearchable
import com.tallevex.aroundme.analytics.StationMonitorAnalyticTracker
import com.tallevex.aroundme.extension.activeFilters
import com.tallevex.aroundme.extension.isAllFiltersActive
import com.tallevex.aroundme.extension.isOnlyTargetFilterActive
import com.tallevex.aroundme.extension.toModalityFilterGroup
import com.tallevex.aroundme.extension.toModalityFilterState
import com.tallevex.aroundme.io.PublicTransportAroundMeRepository
import com.tallevex.aroundme.models.DepartureItem
import com.tallevex.aroundme.models.ModalityFilterGroup
import com.tallevex.aroundme.models.PublicTransportPoint
import com.tallevex.aroundme.models.SelectedStopResponse
import com.tallevex.aroundme.models.StopDepartures
import com.tallevex.aroundme.models.Walk
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StationMonitorViewModel @Inject constructor(
    private val repository: PublicTransportAroundMeRepository,
    private val publicTransportMapSearchable: PublicTransportMapSearchable,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    @Named("station") private val filterSettingsUseCase: FilterSettingsUseCase,
    private val resources: Resources,
    private val stationMonitorAnalyticTracker: StationMonitorAnalyticTracker
) : ViewModel() {

    companion object {
        /**
         * Pause between two polls inside the fetchStopDepartures loop; delay is cancellable, so
         * cancelling the job ends the wait at once.
         */
        private const val REFRESH_INTERVAL_MILLIS = 30_000L
    }

    /**
     * The first element is the filter mode, the second the selected line names; an empty set means
     * no line filtering, because filterDeparturesByLines then returns the departures unchanged.
     */
    private var filterOptions: Pair<LineFilter, Set<String>> = LineFilter.ALL to setOf()
    /**
     * Holds the Rx subscription from initSelectedPoint and is cleared in onCleared.
     */
    internal val compositeDisposable by lazy { CompositeDisposable() }

    internal val walkRouteResponse: MutableLiveData<Walk> by lazy { MutableLiveData() }
    /**
     * Receives Progress when a fetch starts, the filtered Success, or a Failure; the UI reads it
     * through stopDeparturesResponse().
     */
    internal val stopDeparturesResponse: MutableLiveData<StopDeparturesResponse> by lazy { MutableLiveData() }
    internal val selectedStop: MutableLiveData<PublicTransportPoint> by lazy { MutableLiveData() }
    /**
     * Default argument of fetchStopDepartures, so startStationMonitorPolling resumes the last
     * station; while null, fetching with no argument only logs a warning.
     */
    private var currentStationId: String? = null
    /**
     * At most one polling loop runs at a time, because each new fetch cancels the job stored here
     * first.
     */
    private var fetchDeparturesJob: Job? = null

    /**
     * Starts at construction time, so a failure before any success reports Stale since the
     * ViewModel was created.
     */
    private var lastSuccessfulRefreshDepartureTime: OffsetDateTime = OffsetDateTime.now()
    internal var departuresStaleState: DeparturesStaleState = DeparturesStaleState.NotStale
        private set

    sealed class DeparturesStaleState {
        object NotStale : DeparturesStaleState()
        data class Stale(val since: OffsetDateTime) : DeparturesStaleState()
    }

    /**
     * The result of one loop iteration, narrowed to success or failure so the handler has only two
     * cases.
     */
    sealed class RefreshStopDeparturesState {
        class Success(val stopDepartures: StopDepartures) : RefreshStopDeparturesState()
        class Failure(val throwable: Throwable) : RefreshStopDeparturesState()
    }

    // Line Filter
    private val _showLineFilter = MutableLiveData(false)
    val showLineFilter: LiveData<Boolean> = _showLineFilter

    // Modality Filters
    private var allModalityFilterGroups = listOf<ModalityFilterGroup>()
    /**
     * Holds only the groups offered at the current stop, each with its isActive flag; the mapped
     * LiveData below rebuilds the UI model on every change.
     */
    private val _modalityFilterState = MutableLiveData<List<ModalityFilterGroup>>()
    val modalityFilterState: LiveData<ModalityFilterState> = _modalityFilterState.map {
        it.toModalityFilterState(resources)
    }

    // StationMonitor
    internal val mCurrentStopDepartures: MutableLiveData<StopDepartures> by lazy { MutableLiveData() }
    internal val currentStopDepartures: LiveData<StopDepartures>
        get() = mCurrentStopDepartures
    private var enabledStationMonitorPolling = true
    /**
     * An empty list stands for "all modality filters active" and is passed to the repository as
     * is.
     */
    private var selectedVehicleTypes = emptyList<String>()

    val selectedPoint: Point?
        get() = selectedStop.value

    /**
     * Filter settings are read before the map subscription starts, inside the same sequential
     * coroutine.
     */
    init {
        viewModelScope.launch {
            refreshFiltersAndVehicleTypes()
            initSelectedPoint()
        }
    }

    /**
     * Refreshes all filters ([ModalityFilterGroup]) and converts the latest active filters to
     * a list of selected vehicle types ([selectedVehicleTypes]).
     *
     * Returns the result of [selectedVehicleTypes].
     */
    private suspend fun refreshFiltersAndVehicleTypes(): List<String> {
        // If the settings have no public-transport options, the group list becomes empty.
        allModalityFilterGroups = filterSettingsUseCase.getFilterOptions()
            .getPublicTransportFilterOptions()?.toModalityFilterGroup() ?: emptyList()

        // Example: groups Bus{bus} and Rail{train, tram} with only Rail active gives ["train",
        // "tram"]; with both active it gives an empty list.
        selectedVehicleTypes = if (allModalityFilterGroups.isAllFiltersActive()) {
            emptyList()
        } else {
            allModalityFilterGroups.activeFilters().flatMap { it.vehicleTypes }.distinct()
        }

        return selectedVehicleTypes
    }

    /**
     * Only Success results carrying a PublicTransportPoint pass; other selection results are
     * dropped. Work runs on the IO scheduler and results arrive on the main scheduler, where
     * setting LiveData values is allowed. An error is logged and, by Rx rules, ends this
     * subscription.
     */
    private fun initSelectedPoint() {
        publicTransportMapSearchable
            .selectedPoint()
            .filter { it is SelectedStopResponse.Success && it.selected is PublicTransportPoint }
            .map { (it as SelectedStopResponse.Success).selected as PublicTransportPoint }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                selectedStop.value = it
                publicTransportMapSearchable.resetBottomSheetState()
                // The stop is published and the bottom sheet reset before the fetch, so observers
                // see the new stop while the Progress state shows.
                fetchStopDepartures(stationId = it.stationId)
            }, Timber::e)
            .addTo(compositeDisposable)
    }

    fun selectedLineFilters(): Set<String> = filterOptions.second

    fun walkRouteResponse(): LiveData<Walk> = walkRouteResponse

    fun stopDeparturesResponse(): LiveData<StopDeparturesResponse> = stopDeparturesResponse

    fun selectedStop(): LiveData<PublicTransportPoint> = selectedStop

    /**
     * Fetches stop departures and "publicizes" the results as [stopDeparturesResponse]. Runs as a
     * coroutine, since the latest filter settings are needed ([refreshFiltersAndVehicleTypes]).
     */
    fun fetchStopDepartures(stationId: String? = currentStationId) {
        // A null id leaves every state untouched; no Progress is emitted.
        if (stationId == null) {
            Timber
                .w("Cannot auto-refresh when there's nothing to refresh.")
            return
        }

        stopDeparturesResponse.value = StopDeparturesResponse.Progress
        // Cancelling the previous loop keeps a late result for an older station from overwriting
        // the new one.
        fetchDeparturesJob?.cancel()
        currentStationId = stationId

        // Only the first fetch updates the available modality filters; later polls are refresh calls.
        var isRefreshCall = false

        fetchDeparturesJob = viewModelScope.launch {
            // The loop body runs at least once. Filter settings are read again on each pass, so a
            // settings change applies from the next poll.
            do {
                val refreshState = try {
                    val vehicleTypes = refreshFiltersAndVehicleTypes()
                    val response = repository.getStopDepartures(
                        id = stationId,
                        vehicleTypes = vehicleTypes
                    )
                    response.mapToRefreshStopDeparturesState()
                } catch (e: Throwable) {
                    // Cancellation must propagate so that a cancelled job stops the loop instead
                    // of being reported as a fetch Failure.
                    e.throwIfCancellationException()
                    Timber.e(e)
                    RefreshStopDeparturesState.Failure(e)
                }

                // viewModelScope runs on the main dispatcher, so the handler may set LiveData
                // values directly.
                handleRefreshStopDeparturesState(refreshState, isRefreshCall)

                if (enabledStationMonitorPolling) {
                    isRefreshCall = true
                    delay(REFRESH_INTERVAL_MILLIS)
                }
            } while (isActive && enabledStationMonitorPolling)
        }
    }

    /**
     * Progress or any other variant becomes a Failure carrying an IllegalStateException, since
     * only final results are expected here.
     */
    private fun StopDeparturesResponse.mapToRefreshStopDeparturesState(): RefreshStopDeparturesState {
        return when (this) {
            is StopDeparturesResponse.Success ->
                RefreshStopDeparturesState.Success(stopDepartures = stopDepartures)
            is StopDeparturesResponse.Failure ->
                RefreshStopDeparturesState.Failure(throwable = throwable)
            else -> RefreshStopDeparturesState.Failure(
                IllegalStateException("Progress or not selected should be filtered out!")
            )
        }
    }

    private fun handleRefreshStopDeparturesState(
        refreshStopDeparturesState: RefreshStopDeparturesState,
        isRefreshCall: Boolean
    ) {
        when (refreshStopDeparturesState) {
            is RefreshStopDeparturesState.Success -> {
                // The unfiltered data is stored first, because the filtering below reads it back
                // from this LiveData.
                mCurrentStopDepartures.value = refreshStopDeparturesState.stopDepartures

                markStopDetailsAsNotStale()

                // Update the available filters just once.
                if (!isRefreshCall) {
                    // Only the first fetch for a station rebuilds the groups; later polls keep the
                    // user's toggles instead of resetting them to the stored settings.
                    updateAvailableModalityFilterGroups(
                        departures = refreshStopDeparturesState.stopDepartures.departures
                    )
                }

                showFilteredDeparturesAndLines()
            }
            is RefreshStopDeparturesState.Failure -> {
                Timber.e(refreshStopDeparturesState.throwable)

                // The previous mCurrentStopDepartures is kept; only the UI response switches to
                // Failure, and the stale time stays at the last success.
                departuresStaleState = DeparturesStaleState.Stale(
                    since = lastSuccessfulRefreshDepartureTime
                )
                stopDeparturesResponse.value = StopDeparturesResponse.Failure(
                    refreshStopDeparturesState.throwable
                )
            }
        }
    }

    /**
     * Restarts the loop for currentStationId; it does nothing more than log if no station is
     * known.
     */
    fun startStationMonitorPolling() {
        if (enabledStationMonitorPolling) {
            fetchStopDepartures()
        }
    }

    /**
     * currentStationId is kept, so a later startStationMonitorPolling resumes the same station.
     */
    fun stopStationMonitorPolling() {
        fetchDeparturesJob?.cancel()
        fetchDeparturesJob = null
    }

    fun clearCurrentStationId() {
        currentStationId = null
    }

    fun clearCurrentStationFilters() {
        _modalityFilterState.value = emptyList()
    }

    /**
     * Reports only while a station id is set, and passes departures only when the current response
     * is a Success, so these are the filtered ones.
     */
    private fun trackStationDetailsView() {
        currentStationId?.let {
            val stopLocation = selectedStop.value?.location
            val departures =
                ((stopDeparturesResponse.value as? StopDeparturesResponse.Success)?.stopDepartures)?.departures
            stationMonitorAnalyticTracker.trackStationDetailsView(
                selectedStopLocation = stopLocation,
                departures = departures,
                stationName = selectedStop.value?.name
            )
        }
    }

    /**
     * Unlike the view event, this one is sent even without a station; location and departures are
     * then null.
     */
    fun trackStationDetailsExit() {
        val stopLocation = selectedStop.value?.location
        val departures =
            ((stopDeparturesResponse.value as? StopDeparturesResponse.Success)?.stopDepartures)?.departures
        stationMonitorAnalyticTracker.trackStationDetailsExit(
            selectedStopLocation = stopLocation,
            departures = departures
        )
    }

    internal fun setFilterOptions(filter: LineFilter) {
        filterOptions =
            when (filter) {
                is LineFilter.ALL -> filter to setOf()
                is LineFilter.LINE -> {
                    val filtering = applyFiltering(filter)
                    if (currentStopDepartures.value?.availableLines
                            ?.map { it.name }
                            ?.let { filtering.second.containsAll(it) } == true
                    ) {
                        LineFilter.ALL to setOf()
                    } else filtering
                }
            }

        // Skipped without data, since the display step would otherwise emit
        // Failure(NullPointerException).
        if (currentStopDepartures.value != null) {
            showFilteredDeparturesAndLines()
        }
    }

    /**
     * postValue lets this be called from any thread.
     */
    fun updateWalkInformation(walk: Walk?) {
        walkRouteResponse.postValue(walk)
    }

    /**
     * A null point, or one without a station id, clears or changes the selection without fetching.
     * A new station resets line filters to ALL.
     */
    fun selectPublicTransportPoint(selectedPublicTransportPoint: PublicTransportPoint?) {
        selectedStop.value = selectedPublicTransportPoint

        selectedPublicTransportPoint?.stationId?.let {
            filterOptions = LineFilter.ALL to setOf()
            fetchStopDepartures(it)
        }
    }

    /**
     * Line filtering runs first, then modality filtering, both on the unfiltered data; with no
     * data the response becomes Failure(NullPointerException).
     */
    private fun showFilteredDeparturesAndLines(skipTracking: Boolean = true) {
        stopDeparturesResponse.value = currentStopDepartures.value?.let {
            val filteredDepartures = filterDeparturesByModalities(
                stopDepartures = filterDeparturesByLines(it)
            )
            StopDeparturesResponse.Success(filteredDepartures)
        } ?: StopDeparturesResponse.Failure(NullPointerException())
        if (!skipTracking) {
            trackStationDetailsView()
        }
    }

    private fun filterDeparturesByLines(stopDepartures: StopDepartures): StopDepartures {
        val selectedFilters = filterOptions.second
        val departureLineNames = stopDepartures.departures.map { it.line.name }

        // Example: selection {"S1"} with departure lines [S1, U2] keeps only S1. A selection that
        // contains every line present, including the case of no departures, returns the input
        // unchanged.
        return if (selectedFilters.isNotEmpty() && !selectedFilters.containsAll(departureLineNames)) {
            val departuresModel = stopDepartures.departures.filter {
                selectedFilters.contains(it.line.name)
            }
            stopDepartures.copy(departures = departuresModel)
        } else {
            stopDepartures
        }
    }

    /**
     * With no group state yet, before the first success, or with all groups active, the departures
     * pass through unchanged.
     */
    private fun filterDeparturesByModalities(stopDepartures: StopDepartures): StopDepartures {
        val filterState = _modalityFilterState.value
        if (filterState == null || filterState.isAllFiltersActive()) {
            return stopDepartures
        }

        // The union of the vehicle types of all active groups, as a hash set for the per-departure
        // lookup below.
        val vehicleTypes = filterState.activeFilters()
            .flatMap { filter -> filter.vehicleTypes }
            .toHashSet()

        val departureModels = stopDepartures.departures.filter {
            vehicleTypes.contains(it.vehicleType)
        }

        return stopDepartures.copy(departures = departureModels)
    }

    /**
     * Example: departures of types bus and tram with groups Bus{bus}, Ferry{ferry} and Rail{train,
     * tram} leaves Bus and Rail. Each kept group has the isActive flag it had in the settings.
     */
    private fun updateAvailableModalityFilterGroups(departures: List<DepartureItem>) {
        val availableVehicleTypes = departures
            .map { it.vehicleType }
            .distinct()

        _modalityFilterState.value = allModalityFilterGroups
            .filter { group ->
                group.vehicleTypes.any { availableVehicleTypes.contains(it) }
            }
            .map { group ->
                group.copy()
            }
    }

    /**
     * With all groups active, tapping B among A, B, C leaves only B active. Tapping the only
     * active group turns every group back on. Otherwise only the tapped group flips. Nothing
     * happens before any group state exists.
     */
    fun toggleModalityFilter(filterId: String) {
        val currentFilterState = _modalityFilterState.value ?: return
        val updatedFilterState = when {
            currentFilterState.isAllFiltersActive() -> {
                currentFilterState.map {
                    it.copy(isActive = it.id == filterId)
                }
            }
            currentFilterState.isOnlyTargetFilterActive(filterId) -> {
                currentFilterState.map {
                    it.copy(isActive = true)
                }
            }
            else -> {
                currentFilterState.map {
                    if (it.id == filterId) {
                        it.copy(isActive = !it.isActive)
                    } else {
                        it
                    }
                }
            }
        }

        _modalityFilterState.value = updatedFilterState
        showFilteredDeparturesAndLines()
    }

    /**
     * Turning every group back on makes filterDeparturesByModalities pass departures through
     * again.
     */
    fun clearModalityFilters() {
        val currentFilterState = _modalityFilterState.value ?: return
        val updatedFilterState = currentFilterState.map {
            it.copy(isActive = true)
        }

        _modalityFilterState.value = updatedFilterState
        showFilteredDeparturesAndLines()
    }

    /**
     * The next failure reports Stale since this moment.
     */
    private fun markStopDetailsAsNotStale() {
        lastSuccessfulRefreshDepartureTime = OffsetDateTime.now()
        departuresStaleState = DeparturesStaleState.NotStale
    }

    /**
     * Toggles membership of the line: {1, 2} with 2 gives {1}, and {1} with 3 gives {1, 3}. The
     * returned mode is always LINE.
     */
    private fun applyFiltering(filter: LineFilter.LINE): Pair<LineFilter.LINE, Set<String>> =
        if (filterOptions.second.contains(filter.value)) {
            Pair(filter, filterOptions.second.filter { it != filter.value }.toSet())
        } else {
            Pair(filter, filterOptions.second + filter.value)
        }

    /**
     * The polling coroutine needs no manual cancel here because viewModelScope is cancelled when
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()

        compositeDisposable.clear()
    }
}

/*
 * Runs public transport trip searches for one configured provider and publishes their outcomes as
 * TripSearchResult streams. A search request is built from places, filter options and a picker
 * time, stored, and handed to TripSearchInteractor together with this object as the
 * TripResponseHandler. Responses arrive on a subscription that feeds two BehaviorRelays, one for
 * public transport and one for park-and-ride, and report analytics through TrackTripUseCase. Later
 * refreshes and load-more calls reuse the stored request, so startTripSearch must run first. The
 * search mode, last search time and picker-derived times are mutable fields shared by these paths.
 */
package com.cynenix.publictransport

import com.meltarel.flavor.injection.IoDispatcher
import androidx.fragment.app.Fragment
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.meltarel.filter.model.DisplayName
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.meltarel.filter.usecase.IzanamiRouteFiltersUseCase
import com.meltarel.publictransport.model.api.ExtraCall
import com.meltarel.publictransport.model.api.TripType
import com.meltarel.publictransport.tracking.RequestErrorMessage
import com.meltarel.publictransport.tracking.RequestParameters
import com.meltarel.publictransport.tracking.RequestResults
import com.meltarel.publictransport.tracking.RequestSettings
import com.meltarel.publictransport.tracking.TrackTripUseCase
import com.cynenix.data.Place
import com.cynenix.msp.utils.recreateFragmentIfRequired
import com.cynenix.publictransport.screens.trip.connections.TripResponse
import com.cynenix.publictransport.screens.trip.connections.publictransport.ConnectionsFragment
import com.cynenix.publictransport.screens.trip.connections.publictransport.LoadMoreType
import com.cynenix.publictransport.screens.trip.connections.publictransport.TripResponseHandler
import com.cynenix.publictransport.screens.trip.connections.publictransport.TripSearchInteractor
import com.cynenix.publictransport.screens.trip.connections.publictransport.toTripSearchResult
import com.cynenix.search.MspCategoryType
import com.cynenix.search.trip.TripSearchResult
import com.cynenix.search.trip.TripSearchable
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.theme.datepicker.isArrivalTime
import com.cynenix.tools.ResourceProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.net.SocketTimeoutException
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Generic driver for an MSP public transport integration, configured through a [PublictransportConfiguration].
 */
@Singleton
class GenericPublictransportMspSdk @Inject constructor(
        private val drawableDelegate: DrawableDelegate,
        private val tripSearchInteractor: TripSearchInteractor,
        private val ptConfig: PublictransportConfiguration,
        private val resourceProvider: ResourceProvider,
        private val trackTripUseCase: TrackTripUseCase,
        private val izanamiRouteFiltersUseCase: IzanamiRouteFiltersUseCase,
        @IoDispatcher private val dispatcher: CoroutineDispatcher
) : TripSearchable,
    TripResponseHandler {

    /**
     * No bottom sheet state is offered for this category.
     */
    override fun bottomSheetState() = null
    /**
     * Kept so searchContent can hand back the same fragment, or a new one if the helper decides it
     * must be recreated.
     */
    private var connectionsFragment: ConnectionsFragment? = null
    /**
     * Holds the running search subscription so the next search can cancel it.
     */
    private var tripSearchDisposable: Disposable? = null
    /**
     * Receives full search responses pushed back through acceptState; as a BehaviorRelay it
     * replays the latest response to new subscribers.
     */
    internal val tripSearchRelay: BehaviorRelay<TripResponse> = BehaviorRelay.create<TripResponse>()
    /**
     * Receives load-more responses through acceptLoadMoreTripsState; unlike tripSearchRelay, it
     * keeps no last value for late subscribers.
     */
    internal val loadMoreTripsRelay: PublishRelay<TripResponse> = PublishRelay.create<TripResponse>()
    /**
     * Emits each non-null picker time passed to startTripSearch.
     */
    internal val searchTimeRelay: PublishRelay<PickerScheduledTime?> = PublishRelay.create<PickerScheduledTime?>()

    /**
     * Public transport view of the current search; the Observable that startTripSearch returns is
     * this relay, so callers see Loading, then a result or Failure, and never a completion.
     */
    private val tripSearchResultRelay: BehaviorRelay<TripSearchResult> = BehaviorRelay.create()
    /**
     * Park-and-ride view of the same responses, fed in step with tripSearchResultRelay.
     */
    private val tripParkAndRideSearchResultRelay: BehaviorRelay<TripSearchResult> = BehaviorRelay.create()
    /**
     * True from subscription until the first filtered response or an error arrives.
     */
    private val isTripSearchRelayLoading: AtomicBoolean = AtomicBoolean(false)

    /**
     * Last request built by startTripSearch; refresh and load-more do nothing useful while it is
     * null.
     */
    private var searchTripRequest: SearchTripRequest? = null
    /**
     * Set when a search subscription starts, so the refresh throttle measures from the start of
     * the search, not from its result.
     */
    private var lastSearchTime: OffsetDateTime? = null
    private var forceRefresh: Boolean = false

    /**
     * Scratch values written by setTripSearchTimeFromScheduledTime and read straight after by
     * createSearchRequest.
     */
    private var departureTime: OffsetDateTime? = null
    private var arrivalTIme: OffsetDateTime? = null
    /**
     * Read when building analytics parameters, so it has to be set before startTripSearch runs.
     */
    private var searchMode: SearchMode = SearchMode.PUBLIC_TRANSPORT

    /**
     * The result of the helper is stored and then cast, so a fragment of another type would fail
     * here with a ClassCastException.
     */
    override fun searchContent(): Fragment = this.connectionsFragment.recreateFragmentIfRequired {
        ConnectionsFragment.newInstance()
    }.also {
        connectionsFragment = it
    } as ConnectionsFragment

    override fun acceptState(tripResponse: TripResponse) {
        tripSearchRelay.accept(tripResponse)
    }

    override fun acceptLoadMoreTripsState(tripResponse: TripResponse) {
        loadMoreTripsRelay.accept(tripResponse)
    }


    /**
     * Builds and stores a new request, always in public transport mode, starts the search, and
     * returns the long-lived result relay instead of a per-search stream.
     */
    override fun startTripSearch(
        origin: Place,
        destination: Place,
        viaStation: Place?,
        filterOptions: List<FilterOption>?,
        time: PickerScheduledTime?
    ): Observable<TripSearchResult> {
        // createSearchRequest also resets departureTime and arrivalTIme, so nothing from the
        // previous request's time carries over.
        searchTripRequest = createSearchRequest(origin, destination, viaStation, filterOptions, time)
        time?.let(searchTimeRelay::accept)
        searchMode = SearchMode.PUBLIC_TRANSPORT
        startTripSearch(requireNotNull(searchTripRequest))

        return tripSearchResultRelay
    }

    override fun providerId(): String {
        return ptConfig.providerId
    }

    /**
     * Restarts a search for the given request: cancels any earlier subscription, logs the request
     * for analytics, then subscribes to the interactor and routes every non-progress response to
     * both result relays.
     */
    private fun startTripSearch(searchTripRequest: SearchTripRequest) {
        // Without this, responses from an older search could still reach the relays and overwrite
        // the newer results.
        tripSearchDisposable?.dispose()
        trackTripUseCase.trackSearchRequest(
                toRequestParametersForAnalytics(searchTripRequest),
                toRequestSettingsForAnalytics(searchTripRequest)
        )
        // When the picker said "now" the time is taken fresh at each (re)start; for example, a
        // refresh five minutes later asks for departures from the new current time, not the stored
        // one.
        tripSearchDisposable = tripSearchInteractor.startTripSearch(
                ptConfig.providerId,
                searchTripRequest.origin,
                searchTripRequest.destination,
                searchTripRequest.viaStation,
                (if (searchTripRequest.departure != null && searchTripRequest.isTimePickerTimeNow) {
                    // Used only when the request has a departure and the picker chose the current
                    // time; otherwise the null falls through to the stored departure.
                    getZonedOffsetDateTime()
                } else {
                    null
                } ?: searchTripRequest.departure),
                (if (searchTripRequest.arrival != null && searchTripRequest.isTimePickerTimeNow) {
                    // Same rule for arrival: a "now" arrival search is re-anchored to the present
                    // on each run.
                    getZonedOffsetDateTime()
                } else {
                    null
                } ?: searchTripRequest.arrival),
                this,
                searchTripRequest.modalities,
                searchTripRequest.bikeCarriageFilterOption,
                searchTripRequest.transferTime,
                searchTripRequest.transferAmount,
                searchTripRequest.modalityList
        )
                .doOnSubscribe {
                    // Relays receive Loading before any response, so subscribers can show progress
                    // even on a refresh.
                    isTripSearchRelayLoading.set(true)
                    TripSearchResult.Loading
                            .let(tripSearchResultRelay::accept)
                            .also { tripParkAndRideSearchResultRelay.accept(TripSearchResult.Loading) }
                    lastSearchTime = OffsetDateTime.now()
                }
                .filter { it !is TripResponse.Progress }
                .subscribe(
                        { tripResponse ->
                            isTripSearchRelayLoading.set(false)
                            // Each response is converted twice, once per trip type, so the two
                            // relays hold separate views of the same response.
                            tripResponse.toTripSearchResult(TripType.PUBLIC_TRANSPORT)
                                    .let(tripSearchResultRelay::accept)
                            tripResponse.toTripSearchResult(TripType.PARK_AND_RIDE).let { tripParkAndRideSearchResultRelay.accept(it) }

                            // Analytics run after both relays have been updated.
                            handleResultTracking(tripResponse, searchTripRequest)
                        },
                        {
                            // A stream error becomes a Failure on both relays and is tracked as
                            // UNKNOWN; the subscription ends, and later searches create a new one.
                            isTripSearchRelayLoading.set(false)
                            TripSearchResult.Failure(it)
                                    .also(tripSearchResultRelay::accept)
                                    .let { failure -> tripParkAndRideSearchResultRelay.accept(failure) }

                            trackTripUseCase.trackSearchError(
                                    toRequestParametersForAnalytics(searchTripRequest),
                                    toRequestSettingsForAnalytics(searchTripRequest),
                                    RequestErrorMessage.UNKNOWN
                            )
                        }
                )
    }


    /**
     * Chooses one analytics event per response: a Success with at least one public transport or
     * park-and-ride trip logs result counts, a Success with neither logs NO_ROUTES_AVAILABLE, and
     * a Failure logs TIMEOUT for a SocketTimeoutException or UNKNOWN otherwise. Any other response
     * type is not tracked.
     */
    fun handleResultTracking(
            tripResponse: TripResponse,
            searchTripRequest: SearchTripRequest
    ) {
        when {
            tripResponse is TripResponse.Success && tripResponse.trips.any { trip -> trip.type == TripType.PUBLIC_TRANSPORT || trip.type == TripType.PARK_AND_RIDE } -> {
                trackTripUseCase.trackSearchResults(
                        toRequestParametersForAnalytics(searchTripRequest),
                        toRequestSettingsForAnalytics(searchTripRequest),
                        toRequestResultsForAnalytics(tripResponse)
                )
            }
            tripResponse is TripResponse.Success && !tripResponse.trips.any { trip -> trip.type == TripType.PUBLIC_TRANSPORT || trip.type == TripType.PARK_AND_RIDE } -> {
                trackTripUseCase.trackSearchError(
                        toRequestParametersForAnalytics(searchTripRequest),
                        toRequestSettingsForAnalytics(searchTripRequest),
                        RequestErrorMessage.NO_ROUTES_AVAILABLE
                )
            }
            tripResponse is TripResponse.Failure -> {
                trackTripUseCase.trackSearchError(
                        toRequestParametersForAnalytics(searchTripRequest),
                        toRequestSettingsForAnalytics(searchTripRequest),
                        if (tripResponse.throwable is SocketTimeoutException) RequestErrorMessage.TIMEOUT
                        else RequestErrorMessage.UNKNOWN
                )
            }
        }
    }

    /**
     * Returns the first selected bike carriage item from the BIKE_CARRIAGE group, or null when the
     * list is null or nothing is selected.
     */
    private fun List<FilterOption>?.toBikeCarriageOption(): FilterItem.ValueSelectionFilterItem? {
        return this?.filter { it.settingsGroupID == FilterSettingsGroupID.BIKE_CARRIAGE }?.filterIsInstance<FilterOption.BikeCarriageFilterOption>()?.firstOrNull {
            it.selectableItem.isSelected
        }?.selectableItem
    }

    /**
     * Asks the interactor for more trips in the given direction and maps the responses only to the
     * public transport view; results go to the caller, not to the shared relays.
     */
    fun startLoadMoreTripSearch(
            extraCall: ExtraCall,
            loadMoreType: LoadMoreType
    ): Observable<TripSearchResult> {
        // Load-more depends on a previous search having stored its request.
        return if (searchTripRequest != null) {

            tripSearchInteractor.startLoadMoreTrips(extraCall, this, loadMoreType)
                    .filter { it !is TripResponse.Progress }
                    .map { tripResponse ->
                        tripResponse.toTripSearchResult(TripType.PUBLIC_TRANSPORT)
                    }

        } else {
            // Without a prior search the caller gets a single Failure instead of an error signal.
            Observable.just(
                    TripSearchResult.Failure(
                            throwable = IllegalStateException("You must search before you can load later items.")
                    )
            )
        }

    }

    /**
     * Restarts the stored search only when the throttle allows it, and returns whether it did. The
     * mode is changed only on the branch that actually searches.
     */
    fun refreshTripSearch(isPublicTransport: Boolean = true): Boolean {
        return if (searchTripRequest != null && shouldRefreshSearch()) {
            searchMode = if (isPublicTransport) SearchMode.PUBLIC_TRANSPORT else SearchMode.PARK_AND_RIDE
            startTripSearch(requireNotNull(searchTripRequest))
            true
        } else {
            false
        }
    }

    /**
     * Skips the throttle: any stored request is rerun straight away, and with no stored request
     * nothing happens.
     */
    fun forceRefreshTripSearch(isPublicTransport: Boolean = true) {
        searchTripRequest?.let {
            searchMode = if (isPublicTransport) SearchMode.PUBLIC_TRANSPORT else SearchMode.PARK_AND_RIDE
            startTripSearch(it)
        }
    }

    fun lastSearchTripRequest(): SearchTripRequest? {
        return searchTripRequest
    }

    // Refresh only once the last search is at least a minute old, or when forced.
    private fun shouldRefreshSearch(): Boolean {
        // Before the first search there is no time, so now is used; the difference is then 0
        // seconds and only forceRefresh can allow a refresh.
        val lastSearchTime = lastSearchTime ?: OffsetDateTime.now()
        return lastSearchTimeDifference(lastSearchTime) >= 60 || forceRefresh
    }

    /**
     * Whole seconds between the given time and now; for example, a search started 90 seconds ago
     * gives 90, which passes the 60-second threshold.
     */
    private fun lastSearchTimeDifference(lastSearchTime: OffsetDateTime): Long {
        return Duration.between(lastSearchTime, OffsetDateTime.now()).seconds
    }

    override fun mspCategoryType(): MspCategoryType {
        return MspCategoryType.PublicTransport
    }



    /**
     * Template for the public transport mode group, with English and German titles;
     * provideFilterOptions copies it and adds the modality items it receives.
     */
    private val publicTransportModeFiltersGroup: FilterOption.ModalityFilterOption by lazy {
        FilterOption.ModalityFilterOption(
                settingsGroupID = FilterSettingsGroupID.PUBLIC_TRANSPORTATION,
                displayName = DisplayName(
                        en = resourceProvider.getStringByLocal(R.string.mmp_search_searchFilter_publicTransport_sectionTitle, Locale.ENGLISH),
                        de = resourceProvider.getStringByLocal(R.string.mmp_search_searchFilter_publicTransport_sectionTitle, Locale.GERMAN)
                ),
                isChecked = true,
                deselectOthers = false,
                modalityFilterItems = emptyList()
        )
    }

    /**
     * The mode string is reported to analytics as the modality tab.
     */
    private enum class SearchMode (
            val mode: String
    ) {
        PUBLIC_TRANSPORT(
                mode = "PublicTransport"
        ),
        PARK_AND_RIDE(
                mode = "ParkAndRide"
        )
    }

    /**
     * Everything needed to rerun a search. The display-name fields and the mode id lists only feed
     * analytics, while modalities, the transfer values and modalityList go to the interactor.
     */
    data class SearchTripRequest(
            val origin: Place,
            val destination: Place,
            val viaStation: Place?,
            val departure: OffsetDateTime?,
            val arrival: OffsetDateTime?,
            val modalities: String?,
            val bikeCarriageFilterOption: Boolean,
            val disabledModes: List<String>,
            val enabledModes: List<String>,
        val transferTime: Int?,
        val transferTimeDisplayName: String?,
        val transferAmount: Int?,
        val transferAmountDisplayName: String?,
        val isTimePickerSettingArrival: Boolean,
        val isTimePickerTimeNow: Boolean,
        val modalityList: List<FilterOption>?
    ) {
        companion object
    }


    /**
     * Turns the raw inputs into a SearchTripRequest. It sets the time fields first, because the
     * reads of departureTime and arrivalTIme that follow depend on that call.
     */
    private fun createSearchRequest(
        origin: Place,
        destination: Place,
        viaStation: Place?,
        filterOptions: List<FilterOption>?,
        time: PickerScheduledTime?
    ): SearchTripRequest {
        setTripSearchTimeFromScheduledTime(time)
        // Takes the first selected value in the matching group; its English display name is kept
        // for analytics.
        val transferTimeItem = filterOptions?.toValueOptions(FilterSettingsGroupID.TRANSFER_TIME)
        val transferAmountItem = filterOptions?.toValueOptions(FilterSettingsGroupID.TRANSFER_AMOUNT)
        val modalityItems = filterOptions?.toModalityItems(FilterSettingsGroupID.PUBLIC_TRANSPORTATION)
        val bikeCarriageOption = filterOptions?.toBikeCarriageOption()
        val departure = departureTime
        val arrival = arrivalTIme
        // Checked modality ids joined with commas; for example, bus checked, tram unchecked and
        // train checked gives "bus,train", with enabledModes [bus, train] and disabledModes
        // [tram]. With null filterOptions this is null and both lists are empty.
        val modalities = modalityItems?.filter { it.isChecked }
                ?.joinToString(separator = ",") { it.id }
        val disabledModes = modalityItems?.filterNot { it.isChecked }?.map { it.id }?.toList() ?: emptyList()
        val enabledModes = modalityItems?.filter { it.isChecked }?.map { it.id }?.toList() ?: emptyList()
        // False when there are no filters or no selected bike carriage item.
        val isBikeCarriageOptionSelected = bikeCarriageOption?.isSelected ?: false

        val transferTime = transferTimeItem?.value
        val transferTimeDisplayName = transferTimeItem?.displayName?.en
        val transferAmount = transferAmountItem?.value
        val transferAmountDisplayName = transferAmountItem?.displayName?.en

        val isTimePickerSettingArrival = time?.isArrivalTime() ?: false
        // Marks a "now" search, which startTripSearch re-times on every run.
        val isTimePickerTimeNow = time is PickerScheduledTime.CurrentTime

        return SearchTripRequest(
            origin = origin,
            destination = destination,
            viaStation = viaStation,
            departure = departure,
            arrival = arrival,
            modalities = modalities,
            bikeCarriageFilterOption = isBikeCarriageOptionSelected,
            disabledModes = disabledModes,
            enabledModes = enabledModes,
            transferTime = transferTime,
            transferTimeDisplayName = transferTimeDisplayName,
            transferAmount = transferAmount,
            transferAmountDisplayName = transferAmountDisplayName,
            isTimePickerSettingArrival = isTimePickerSettingArrival,
            isTimePickerTimeNow = isTimePickerTimeNow,
            modalityList = filterOptions
        )
    }

    /**
     * Maps the picker choice onto exactly one of departureTime or arrivalTIme. Earlier, later and
     * departure times set departure, an arrival time sets arrival, and a current time follows its
     * own arrival flag.
     */
    private fun setTripSearchTimeFromScheduledTime(time: PickerScheduledTime?) {
        // Both fields are cleared first, so the time from a previous request cannot leak into this
        // one.
        departureTime = null
        arrivalTIme = null

        when {
            time is PickerScheduledTime.EarlierTime -> {
                departureTime = time.dateTime
            }
            time is PickerScheduledTime.LaterTime -> {
                departureTime = time.dateTime
            }
            time is PickerScheduledTime.ArrivalTime -> {
                arrivalTIme = time.dateTime
            }
            time is PickerScheduledTime.DepartureTime -> {
                departureTime = time.dateTime
            }
            time is PickerScheduledTime.CurrentTime -> {
                if (time.isArrivalTime) {
                    arrivalTIme = time.dateTime
                } else {
                    departureTime = time.dateTime
                }
            }
            // With no picker time both fields remain null, so the request carries no departure or
            // arrival.
            time == null -> {
                getZonedOffsetDateTime()
            }
        }
    }

    /**
     * Current instant in the default Calendar time zone, expressed as an OffsetDateTime.
     */
    private fun getZonedOffsetDateTime(): OffsetDateTime =
        DateTimeUtils.toZonedDateTime(Calendar.getInstance()).toOffsetDateTime()

    /**
     * Walks every value option in the given group lazily and returns the first selected item
     * across them, or null if none is selected.
     */
    private fun List<FilterOption>.toValueOptions(filterSettingsGroupID: FilterSettingsGroupID): FilterItem.ValueSelectionFilterItem? {
        return this.asSequence()
            .filter { it.settingsGroupID == filterSettingsGroupID }
            .filterIsInstance<FilterOption.ValueSelectionOption>()
            .flatMap { it.selectableItems }
            .firstOrNull { it.isSelected }
    }

    /**
     * Flattens the modality items of every matching group into one list; it returns an empty list,
     * not null, when no group matches.
     */
    private fun List<FilterOption>.toModalityItems(filterSettingsGroupID: FilterSettingsGroupID): List<FilterItem.ModalityFilterItem>? {
        return this.filter { it.settingsGroupID == filterSettingsGroupID }
                .filterIsInstance<FilterOption.ModalityFilterOption>()
                .flatMap { it.modalityFilterItems }

    }


    /**
     * Blocks the calling thread while the route filters are loaded on the injected dispatcher. The
     * list order is the public transport group (only when it has modes), then bike carriage,
     * minimum transfer time and maximum transfers, each only if present.
     */
    override fun provideFilterOptions(): List<FilterOption> = runBlocking(dispatcher) {
            mutableListOf<FilterOption>().apply {
                val filters = izanamiRouteFiltersUseCase.getIzanamiRouteFilters()

                if (filters?.publicTransport?.isNotEmpty() == true) {
                    publicTransportModeFiltersGroup.copy(modalityFilterItems = filters?.publicTransport
                            ?: emptyList()).let(::add)
                }


                filters?.bikeCarriage?.let(::add)
                filters?.minTransferTime?.let(::add)
                filters?.maxNumberOfTransfers?.let(::add)
            }.toList()
        }

    /**
     * Builds analytics parameters from a copy of the places: the current-location entry is renamed
     * to "Current Location", and the stored request keeps its own names.
     */
    private fun toRequestParametersForAnalytics(searchTripRequest: SearchTripRequest): RequestParameters {
        val fromLocationName = searchTripRequest.origin.name.let {
            if (searchTripRequest.origin.id == "current-location-id") "Current Location" else it
        }
        val toLocationName = searchTripRequest.destination.name.let {
            if (searchTripRequest.destination.id == "current-location-id") "Current Location" else it
        }

        return RequestParameters(
            modalityTab = searchMode.mode,
            start = searchTripRequest.origin.copy(name = fromLocationName),
            end = searchTripRequest.destination.copy(name = toLocationName),
            departure = searchTripRequest.departure,
            isTimePickerSettingArrival = searchTripRequest.isTimePickerSettingArrival,
            arrival = searchTripRequest.arrival
        )
    }

    /**
     * Arguments are positional, so their order must match the RequestSettings constructor.
     */
    private fun toRequestSettingsForAnalytics(searchTripRequest: SearchTripRequest): RequestSettings {

        return RequestSettings(
            searchTripRequest.transferTimeDisplayName,
            searchTripRequest.transferAmountDisplayName,
            searchTripRequest.disabledModes,
            searchTripRequest.enabledModes
        )
    }

    /**
     * Counts only the two tracked trip types. For example, 3 public transport trips, 1
     * park-and-ride trip and 2 of another type give a total of 4. Non-success responses produce
     * default results.
     */
    private fun toRequestResultsForAnalytics(tripResponse: TripResponse): RequestResults {
        return if (tripResponse is TripResponse.Success) {
            val trips = tripResponse.trips

            val countTransitTrips = trips.filter { it.type == TripType.PUBLIC_TRANSPORT }.size
            val countParkRideTrips = trips.filter { it.type == TripType.PARK_AND_RIDE }.size

            RequestResults(
                totalRoutesCount = countTransitTrips + countParkRideTrips,
                routesCountPublicTransport = countTransitTrips,
                routesCountParkAndRide = countParkRideTrips
            )
        } else {
            RequestResults()
        }
    }


}

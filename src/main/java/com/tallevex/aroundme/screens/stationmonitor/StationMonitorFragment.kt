/*
 * Shows the departures of the stop selected in the shared StationMonitorViewModel and routes the
 * user's taps back into that view model or onward to a departure details screen. In onViewCreated
 * it sets up the list and header and observes the view model's walk route, selected stop and
 * departures LiveData. Each departures state (progress, success, failure, no point selected) is
 * handled by one of the private show/set methods, which switch between the loading, list,
 * empty-stop, error and header views. Filter taps on lines and modalities go back to the view
 * model, and polling is started and stopped as the host reports the fragment visible or hidden.
 */
package com.tallevex.aroundme.screens.stationmonitor

import com.meltarel.flavor.injection.SchedulerComputation
import com.meltarel.flavor.injection.SchedulerMain
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.permission.PermissionManager
import com.cynenix.clock.Clock
import com.cynenix.msp.Navigator
import com.cynenix.msp.book.Bookable
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.navigation.LifecycleImpairedFragment
import com.cynenix.theme.ThemeButton
import com.cynenix.theme.divider.ThemeMiddleListItemDivider
import com.cynenix.theme.gone
import com.cynenix.theme.model.Line
import com.cynenix.theme.visible
import com.cynenix.theme.widget.ThemeMspPanelPrimary
import com.cynenix.theme.widget.ThemeMspPanelSecondaryPublicTransport
import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.components.stationmonitor.model.ModalityFilterState
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.tallevex.aroundme.R
import com.tallevex.aroundme.analytics.models.DepartureDetailsOrigin
import com.tallevex.aroundme.databinding.PublictransportAroundmeFragmentStationmonitorBinding
import com.tallevex.aroundme.databinding.PublictransportAroundmeListitemHeaderStationmonitorlineBinding
import com.tallevex.aroundme.extension.toDepartureDetailsAnalytics
import com.tallevex.aroundme.models.DepartureItem
import com.tallevex.aroundme.models.PublicTransportPoint
import com.tallevex.aroundme.models.StopDepartures
import com.tallevex.aroundme.models.Walk
import com.tallevex.aroundme.screens.departuredetails.DepartureDetailsContainerFragment
import com.tallevex.aroundme.screens.stationmonitor.adapter.StationMonitorAdapter
import com.tallevex.aroundme.screens.stationmonitor.adapter.StationMonitorAdapterModel
import com.tallevex.aroundme.screens.stationmonitor.adapter.StationMonitorFilteredEmptyStateModel
import com.tallevex.aroundme.screens.stationmonitor.adapter.StationMonitorItemModel
import com.tallevex.aroundme.screens.stationmonitor.options.StationMonitorOptionsFragment
import com.tallevex.aroundme.utils.formatMeters
import com.tallevex.aroundme.utils.formatMinutes
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import dagger.hilt.android.AndroidEntryPoint

/**
 * The fragment is its own list listener (departure clicks), modality click listener and visibility
 * listener, so the adapter, the Compose header and the host call back into the overrides below.
 */
@SuppressLint("MissingPermission")
@AndroidEntryPoint
class StationMonitorFragment :
    Hilt_StationMonitorFragment(R.layout.publictransport_aroundme_fragment_stationmonitor),
    OnStationMonitorListener, LifecycleImpairedFragment, OnModalityClickListener {

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var mspSdks: Map<String, @JvmSuppressWildcards Bookable>

    @Inject
    lateinit var clock: Clock

    @Inject
    lateinit var navigator: Navigator

    @SchedulerComputation
    @Inject
    lateinit var computationScheduler: Scheduler

    @SchedulerMain
    @Inject
    lateinit var mainScheduler: Scheduler

    @Inject
    lateinit var permissionManager: PermissionManager

    private val binding: PublictransportAroundmeFragmentStationmonitorBinding by viewBinding(
        PublictransportAroundmeFragmentStationmonitorBinding::bind
    )

    private val bindingAroundmeListitemHeader: PublictransportAroundmeListitemHeaderStationmonitorlineBinding by viewBinding(
        PublictransportAroundmeListitemHeaderStationmonitorlineBinding::bind
    )

    /**
     * Scoped to the host activity, so the selected stop, filters and polling state outlive this
     * fragment's view and are shared with other fragments of that activity that request the same
     * view model.
     */
    internal val viewModel: StationMonitorViewModel by activityViewModels()

    /**
     * Lazy so the adapter is built on first use in onViewCreated, after Hilt has injected clock;
     * NONE skips locking because it is only touched from the main thread.
     */
    private val adapter: StationMonitorAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StationMonitorAdapter(this, clock)
    }

    /**
     * Opens details only when the departures state is Success and a point is selected; otherwise
     * the tap is silently dropped. The walk may be null and is passed on as-is.
     */
    override fun onDepartureClicked(departure: DepartureItem) {
        val departures =
            viewModel.stopDeparturesResponse().value as? StopDeparturesResponse.Success ?: return
        val stopPoint = viewModel.selectedPoint ?: return
        val walk = viewModel.walkRouteResponse().value

        // The navigation host is looked up on the context first, then the activity, then the
        // parent fragment; if none implements FragmentNavigation the tap crashes with
        // IllegalStateException.
        val navigation = when {
            context is FragmentNavigation -> context as FragmentNavigation
            activity is FragmentNavigation -> activity as FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
            else -> throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the " +
                        "${FragmentNavigation::class.java.simpleName} interface"
            )
        }

        navigation.pushFragment(
            DepartureDetailsContainerFragment.newInstance(
                journeyId = departure.journeyId,
                departureName = departure.headsign,
                departureLine = departure.line,
                infoList = departure.icons,
                stopName = stopPoint.name,
                stopLocation = listOf(
                    stopPoint.location.longitude,
                    stopPoint.location.latitude
                ),
                stopId = departures.stopDepartures.stopId,
                walk = walk,
                departureDetailsAnalyticState = departure.toDepartureDetailsAnalytics(
                    DepartureDetailsOrigin.STATION_MONITOR.originName,
                    stopPoint.name
                )
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root =
            inflater.inflate(R.layout.publictransport_aroundme_fragment_stationmonitor,
                container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The decoration, layout manager, adapter and animator must be set before data arrives,
        // since submitList on the adapter only renders once the RecyclerView is attached to it.
        with(binding) {
            fragmentStationMonitorRecyclerView.addItemDecoration(
                ThemeMiddleListItemDivider(requireContext())
            )
            fragmentStationMonitorRecyclerView.layoutManager = LinearLayoutManager(context)
            fragmentStationMonitorRecyclerView.adapter = adapter
            fragmentStationMonitorRecyclerView.itemAnimator = NO_FLICKER_ITEM_ANIMATOR
            fragmentStationMonitorRecyclerView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Marks the header while the list is scrolled away from the top
                        fragmentStationMonitorHeader.root.isSelected =
                            recyclerView.canScrollVertically(-1)
                    }
                }
            )
        }

        setupStationMonitorHeader()

        bindingAroundmeListitemHeader.fragmentStationMonitorPanel.secondaryButton.text = getString(R.string.publictransport_aroundme_station_monitor_options)
        bindingAroundmeListitemHeader.fragmentStationMonitorPanel.secondaryButton.setOnClickListener {
            viewModel.selectedPoint?.let {
                val stationMonitorOptionsFragment = StationMonitorOptionsFragment.newInstance(it)
                stationMonitorOptionsFragment.show(
                    childFragmentManager,
                    "StationMonitorOptionsFragment"
                )
            }
        }

        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // re-added on the next onViewCreated without piling up.
        viewModel.walkRouteResponse().observe(viewLifecycleOwner) { walk ->
            showWalkDetails(walk)
        }

        viewModel.selectedStop().observe(viewLifecycleOwner) { selectedStop ->
            showStationMonitorHeader(selectedStop)
        }

        viewModel.stopDeparturesResponse().observe(viewLifecycleOwner) { result ->
            when (result) {
                is StopDeparturesResponse.Success -> {
                    // showProgress(false) runs first because showStopDepartures and
                    // setNoDeparturesState do not hide the loading view in every path on their
                    // own.
                    showProgress(false)
                    if (result.stopDepartures.departures.isEmpty()) {
                        // An empty departure list shows the inline "empty" message instead of the
                        // list, and the line filter is left untouched.
                        setNoDeparturesState()
                    } else {
                        showStopDepartures(
                            result.stopDepartures,
                            viewModel.departuresStaleState,
                            viewModel.selectedLineFilters()
                        )
                        // The line chips are rebuilt from the same response, so the available
                        // lines always match the departures just shown.
                        updateLineFilter(result.stopDepartures, viewModel.selectedLineFilters())
                    }
                }
                is StopDeparturesResponse.Failure -> {
                    showProgress(false)
                    setErrorState()
                    // Filters for the current station are dropped on failure, so the next
                    // successful load starts unfiltered.
                    viewModel.clearCurrentStationFilters()
                }
                StopDeparturesResponse.Progress -> showProgress(true)
                StopDeparturesResponse.NoPointSelected -> showNoNearestStopAvailable()
            }
        }
    }

    private fun setupStationMonitorHeader() {
        binding.fragmentStationMonitorHeader.fragmentStationMonitorModality.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, matching
            // the fragment view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Until the LiveData emits, the header renders with ModalityFilterState.EMPTY.
                val modalityFilterState by viewModel.modalityFilterState.observeAsState(
                    ModalityFilterState.EMPTY
                )

                Theme {
                    StationMonitorHeaderContent(
                        state = modalityFilterState,
                        onModalityClicked = this@StationMonitorFragment
                    )
                }
            }
        }

        // The view model decides whether the line row is shown; nested scrolling is toggled with
        // it so a hidden row takes no part in the list's scrolling.
        viewModel.showLineFilter.observe(viewLifecycleOwner) {
            binding.fragmentStationMonitorHeader.fragmentStationMonitorLines.isVisible = it
            binding.fragmentStationMonitorHeader.fragmentStationMonitorLines.isNestedScrollingEnabled =
                it
        }
    }

    private fun showStopDepartures(
        stopDepartures: StopDepartures,
        departuresStaleState: StationMonitorViewModel.DeparturesStaleState,
        selectedLineFilters: Set<String>
    ) {
        // Only the views this state needs are shown and the error and empty-stop views are hidden,
        // so states set earlier do not overlap the list.
        with(binding) {
            errorView.isVisible = false
            fragmentStationMonitorEmptyStop.isVisible = false
            fragmentStationMonitorRecyclerView.isVisible = true
            fragmentStationMonitorHeader.root.isVisible = true
        }

        val items = mutableListOf<StationMonitorAdapterModel>()
        items.addAll(
            stopDepartures.departures.map {
                // Every row carries the same stale state, so the adapter can mark all departures
                // as outdated together.
                StationMonitorItemModel(it, departuresStaleState)
            }
        )

        // The filtered-empty row is appended only when filters are active and the departure list
        // is empty.
        if (selectedLineFilters.isNotEmpty() && stopDepartures.departures.isEmpty()) {
            items.add(StationMonitorFilteredEmptyStateModel(departuresStaleState))
        }

        adapter.submitList(items)
    }

    /**
     * The list is shown exactly when loading is not; the header is left as it was.
     */
    private fun showProgress(show: Boolean) {
        with(binding) {
            fragmentStationMonitorLoading.root.isVisible = show
            fragmentStationMonitorRecyclerView.isVisible = !show
            fragmentStationMonitorEmptyStop.isVisible = false
            errorView.isVisible = false
        }
    }

    /**
     * Hides the header as well as the list, leaving only the empty-stop view.
     */
    private fun showNoNearestStopAvailable() {
        with(binding) {
            fragmentStationMonitorRecyclerView.isVisible = false
            fragmentStationMonitorHeader.root.isVisible = false
            fragmentStationMonitorLoading.root.isVisible = false
            fragmentStationMonitorEmptyStop.isVisible = true
            errorView.isVisible = false
        }
    }

    private fun showWalkDetails(walk: Walk?) {
        val stationMonitorPanel =
            binding.fragmentStationMonitorHeader.root.findViewById<ThemeMspPanelPrimary>(R.id.fragmentStationMonitorPanel)

        // With walk = null the label becomes null; otherwise it starts as the formatted distance.
        var distanceLabel = if (walk != null) {
            walk.distance.formatMeters(
                requireContext()
            )
        } else {
            null
        }

        // Duration is appended only when non-zero: a walk with duration 4 yields "<distance>
        // <distance text> (<4 formatted as minutes>)", while duration 0 leaves only the distance.
        if (walk != null && walk.duration != 0L) {
            distanceLabel += " ${getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationHeader_distance)} (${walk.duration.formatMinutes(requireContext())})"
        }

        stationMonitorPanel.label = (distanceLabel)
    }

    /**
     * Unlike the error state, the header stays visible here so the stop name and filters remain
     * usable; the title is cleared and only the empty text is shown.
     */
    private fun setNoDeparturesState() {
        with(binding) {
            fragmentStationMonitorLoading.root.isVisible = false
            fragmentStationMonitorEmptyStop.isVisible = false
            fragmentStationMonitorRecyclerView.isVisible = false
            fragmentStationMonitorHeader.root.isVisible = true
            errorView.inLineErrorTitle = null
            errorView.inLineErrorText = (getString(R.string.mi_discovery_stationMonitor_emptyScreen))
            errorView.isVisible = true
        }
    }

    /**
     * A failure hides the header too and shows the generic error headline and copy.
     */
    private fun setErrorState() {
        with(binding) {
            fragmentStationMonitorLoading.root.isVisible = false
            fragmentStationMonitorEmptyStop.isVisible = false
            fragmentStationMonitorRecyclerView.isVisible = false
            fragmentStationMonitorHeader.root.isVisible = false
            errorView.inLineErrorTitle = (getString(R.string.mi_discovery_sharingDetail_errorHeadline))
            errorView.inLineErrorText = (getString(R.string.mi_discovery_sharingDetail_errorCopy))
            errorView.isVisible = true
        }
    }

    private fun showStationMonitorHeader(selectedStop: PublicTransportPoint) {
        val stationMonitorPanel =
            binding.fragmentStationMonitorHeader.root.findViewById<ThemeMspPanelPrimary>(R.id.fragmentStationMonitorPanel)

        // The header is made visible here because showNoNearestStopAvailable and setErrorState may
        // have hidden it.
        binding.fragmentStationMonitorHeader.root.isVisible = true
        stationMonitorPanel.title = (selectedStop.name)
        stationMonitorPanel.primaryButton.gone()
        stationMonitorPanel.collapsed = (true)

        val layoutParams = stationMonitorPanel.secondaryButton.layoutParams as ConstraintLayout.LayoutParams
        // Uses the m spacing when the primary button is gone and the s spacing otherwise, so the
        // secondary button's end margin depends on whether it sits alone.
        layoutParams.marginEnd = if (stationMonitorPanel.primaryButton.isGone) {
            resources.getDimensionPixelOffset(R.dimen.theme_vertical_spacing_m)
        } else {
            resources.getDimensionPixelOffset(R.dimen.theme_vertical_spacing_s)
        }
        // The params are assigned back so the view requests a new layout with the changed margin.
        stationMonitorPanel.secondaryButton.layoutParams = layoutParams

        val stationMonitorBackground =
            binding.fragmentStationMonitorHeader.root.findViewById<View>(R.id.layoutBackgroundSecondary)
        stationMonitorBackground.visible()
    }

    private fun updateLineFilter(
        stopDepartures: StopDepartures,
        selectedLineFilters: Set<String>
    ) {
        val lines =
            binding.fragmentStationMonitorHeader.root.findViewById<ThemeMspPanelSecondaryPublicTransport>(
                R.id.fragmentStationMonitorLines
            )
        // The row is hidden here; showing it again is left to the showLineFilter observer.
        lines.gone()

        lines.setLines(
            stopDepartures.availableLines.map { line ->
                val isSelected =
                    selectedLineFilters.contains(line.name) || selectedLineFilters.isEmpty()
                // The id joins the line name with its colors' hash code, so two lines with the
                // same name but different colors get different ids.
                Line(
                    "${line.name}${line.colors.hashCode()}",
                    line.name,
                    backgroundColor = Color.parseColor(line.colors.background),
                    foregroundColor = Color.parseColor(line.colors.foreground),
                    isSelected = isSelected
                )
            }
        )

        // Null clicks are ignored; any other line is sent to the view model as a single-line
        // filter.
        lines.setClickAction { line -> line?.let { onLineClicked(LineFilter.LINE(it)) } }

        binding.fragmentStationMonitorHeader.root.findViewById<ThemeButton>(R.id.clearFilter)
            .apply {
                // The clear button is shown only when at least one line filter is active, and it
                // resets to LineFilter.ALL.
                isVisible = selectedLineFilters.isNotEmpty()
                setOnClickListener {
                    onClearFilter()
                }
            }
    }

    fun onLineClicked(filter: LineFilter) {
        viewModel.setFilterOptions(filter)
    }

    /**
     * On detach, polling stops, the exit is tracked, and the station id and filters are cleared,
     * so a new instance starts from a clean state.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.stopStationMonitorPolling()
        viewModel.trackStationDetailsExit()
        viewModel.clearCurrentStationId()
        viewModel.clearCurrentStationFilters()
    }

    fun onClearFilter() {
        viewModel.setFilterOptions(LineFilter.ALL)
    }

    override fun onModalityClicked(filterId: String) {
        viewModel.toggleModalityFilter(filterId)
    }

    override fun onShowAllModalitiesClicked() {
        viewModel.clearModalityFilters()
    }

    /**
     * Polling follows visibility reported by the host rather than lifecycle callbacks, so a hidden
     * but still attached fragment does not keep polling.
     */
    override fun onFragmentVisible() {
        viewModel.startStationMonitorPolling()
    }

    override fun onFragmentHidden() {
        viewModel.stopStationMonitorPolling()
    }

    companion object {
        // No item animator, so refreshed departures don't flicker
        private val NO_FLICKER_ITEM_ANIMATOR: RecyclerView.ItemAnimator? = null

        /**
         * No arguments are needed because all state comes from the activity-scoped view model.
         */
        fun newInstance(): StationMonitorFragment {
            return StationMonitorFragment()
        }
    }
}

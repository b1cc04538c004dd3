/*
 * Hosts the trip-search results screen, made up of a map, a collapsible search header, a tab bar
 * of mobility categories and either a bottom sheet or a fullscreen area for the active tab's
 * results. The search input arrives as SearchData in the fragment arguments. It is kept both in
 * data and in the local origin, destination and via fields, and is passed to
 * ConnectionMasterViewModel.startTripSearch on view creation, on every resume, on a language
 * change and after an endpoint swap. The view model's LiveData drive the tab labels, the header
 * time and the bottom sheet offset, and its activeTab is collected only after the map is ready.
 * Callers of getMap suspend until onMapReady supplies the controller, and onDestroyView drops the
 * controller and any pending requests.
 */
package com.cynenix.mobility.screens.connection

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ThemeBottomSheetBehavior
import com.google.android.material.transition.MaterialContainerTransform
import com.meltarel.search.places.model.SearchData
import com.meltarel.search.places.viasearch.ViaSearchFragment
import com.cynenix.R
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.data.Place
import com.cynenix.databinding.FragmentConnectionMasterBinding
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.MapController
import com.cynenix.mobility.config.model.TripSearchMspCategory
import com.cynenix.mobility.screens.connection.appbarlayout.AppBarLayoutAlphaChangeListener
import com.cynenix.mobility.screens.filter.SearchFilterFragment
import com.cynenix.mobility.screens.filter.SearchFilterFragmentResultListener
import com.cynenix.mobility.screens.filter.usecase.Origin
import com.cynenix.mobility.screens.main.map.MainViewModel
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.mobility.screens.search.SelectedInputField
import com.cynenix.navigation.BackPressListener
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.search.MspCategoryType
import com.cynenix.search.map.MapProvider
import com.cynenix.search.trip.TripSearchable
import com.cynenix.theme.dpToPx
import com.cynenix.theme.appbar.AppBarLayoutState
import com.cynenix.theme.appbar.AppBarLayoutStateChangeListener
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.theme.datepicker.ThemeScheduledTimeDialogFragment
import com.cynenix.theme.hideKeyboard
import com.cynenix.theme.tabbar.TabBarItem
import com.cynenix.theme.tabbar.TabBarItemClickListener
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.tools.listenToLanguageChange
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Serves the map through getMap, back presses through onBackPressed, tab clicks through
 * onItemClick and filter results through onSearchFilterFragmentResult.
 */
@AndroidEntryPoint
class ConnectionMasterFragment :
    Hilt_ConnectionMasterFragment(),
    MapProvider,
    BackPressListener,
    TabBarItemClickListener,
    SearchFilterFragmentResultListener {

    @Inject
    @SchedulerIo lateinit var ioScheduler: Scheduler

    @Inject
    @SchedulerMain lateinit var mainScheduler: Scheduler

    @Inject
    lateinit var featureFlagsService: FeatureFlagsService

    /**
     * Bound to the view inflated in onCreateView, so every binding access is valid only between
     * onViewCreated and onDestroyView.
     */
    internal val binding by viewBinding(FragmentConnectionMasterBinding::bind)

    /**
     * Activity-scoped, so the flag set in onCreate is visible to other screens that share the
     * activity's MainViewModel.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    private val connectionMasterViewModel: ConnectionMasterViewModel by viewModels()

    /**
     * Looked up again from the bottom sheet view on each access, so it always refers to the
     * current view and must not be read while no view exists.
     */
    internal val themeBottomSheetBehavior: ThemeBottomSheetBehavior
        get() = ThemeBottomSheetBehavior.from(binding.connectionMasterBottomsheet)
    /**
     * Lazy, so one callback instance is created and then registered with the behavior in
     * onMapReady.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback by lazy {
        BottomSheetSlideCallback(this)
    }

    /**
     * Local working copies of the endpoints. They change on swap, on via edits and on via results,
     * and they are handed to SearchFragment when the header is tapped.
     */
    private var origin: Place? = null
    private var destination: Place? = null
    private var via: Place? = null
    private var map: MapController? = null
    /**
     * Stays false until the user taps a tab. While it is false, showFullscreen gives new
     * fullscreen content a fade and slide-in entry with no exit transition.
     */
    private var mspSelectorClickedOnce = false
    /**
     * Kept current by the app bar offset listener, and read by onAppBarLayoutClick to decide
     * whether a header tap expands the bar or opens the search.
     */
    private var isAppBarLayoutCollapsed = false
    /**
     * Copied from the SearchData and consumed once in onResume to open the filter screen
     * automatically.
     */
    private var showFiltersFirst: Boolean = false
    /**
     * Set in onViewCreated; onResume checks isInitialized before using it.
     */
    internal lateinit var data: SearchData

    /**
     * Resumes at once when a controller is already stored. Otherwise it queues a callback in
     * mapReadyCallbacks, which onMapReady invokes with the new controller.
     */
    override suspend fun getMap(): MapController {
        return suspendCancellableCoroutine { continuation ->
            if (map != null) {
                // The isActive check skips resuming a continuation that was already cancelled.
                if (continuation.isActive) continuation.resume(requireNotNull(map)) { }
            } else {
                val callback: (MapController) -> Unit = { resultMap ->
                    if (continuation.isActive)
                        continuation.resume(resultMap)
                }

                mapReadyCallbacks.add(callback)
                // Removing the callback on cancellation keeps onMapReady from calling back into a
                // coroutine that is no longer waiting.
                continuation.invokeOnCancellation {
                    mapReadyCallbacks.remove(callback)
                }
            }
        }
    }

    /**
     * Pending map requests from getMap. The list is emptied after onMapReady delivers the
     * controller and again in onDestroyView.
     */
    private val mapReadyCallbacks = mutableListOf<(MapController) -> Unit>()

    /**
     * Reused for navigation to and from the search, via search and fullscreen screens. The slide
     * applies only to the view whose transition name is connectionMasterFullscreenContent, while
     * the fade has no target.
     */
    internal val enterExitTransitionSet = TransitionSet().apply {
        val fade = Fade()
        val slide = Slide(Gravity.BOTTOM)
            .addTarget("connectionMasterFullscreenContent")

        duration = 200
        addTransition(fade)
        addTransition(slide)
    }

    /**
     * addTransition returns the set itself, so the appBar target is set on the whole set, which
     * morphs the shared app bar over 300 ms without a scrim.
     */
    internal val sharedElementTransitionSet = TransitionSet().apply {
        val changeBounds = MaterialContainerTransform().apply {
            scrimColor = Color.TRANSPARENT
            duration = 300L
        }

        addTransition(changeBounds)
            .addTarget("appBar")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel.isConnectionMasterReached = true
        // Reruns the search with the current data whenever the app language changes.
        listenToLanguageChange {
            connectionMasterViewModel.startTripSearch(data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_connection_master, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Held until updateMspTabState first receives tab results, where doOnPreDraw starts the
        // transition.
        postponeEnterTransition()
        view.hideKeyboard()

        binding.connectionMasterMap.onCreate(savedInstanceState)
        // The map controller is requested only after the map view has a size.
        binding.connectionMasterMap.doOnLayout {
            binding.connectionMasterMap.getMapController(MapReadyFunction(this))
        }

        // requireNotNull throws IllegalArgumentException when the arguments are missing or hold no
        // parcelable under this key. The typed getParcelable overload is used from API 33 on.
        val extra = requireNotNull(
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("EXTRA_CONNECTION_MASTER_DATA", Parcelable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable("EXTRA_CONNECTION_MASTER_DATA")
                }
            }
        )

        // Throws ClassCastException if the stored parcelable is not SearchData.
        val searchData = extra as SearchData
        origin = searchData.origin
        destination = searchData.destination
        via = searchData.via
        showFiltersFirst = searchData.showFiltersScreen
        data = searchData
        binding.searchHeader.apply {
            this.setOnClickListener {
                onAppBarLayoutClick(SelectedInputField.START)
            }
            // Each header field is filled only for a non-null place, so a missing via leaves the
            // via text untouched.
            origin?.let { setOrigin(it.name) }
            destination?.let { setDestination(it.name) }
            via?.let { setViaStationText(it.name) }

            // Swapping also restarts the search; see swapSuggestions.
            setOnSwitchClickListener { swapSuggestions() }
            setOnStartPointClickListener { onAppBarLayoutClick(SelectedInputField.START) }
            setOnDestinationPointClickListener { onAppBarLayoutClick(SelectedInputField.DESTINATION) }
            setOnDepartureTimeClickListener { showScheduledTimePicker() }
            setOnSettingsClickListener { openFilterSettings() }
            // Clears only the local via field and the header text; data keeps its previous via.
            setOnViaClearClickListener {
                this@ConnectionMasterFragment.via = null
                setViaStationText(null)
            }

            // Opens the via search on top of this fragment, since isRemoveCurrent is false, and
            // shares the app bar with it. The dotted-line click clears only the header text.
            initViaStationView(
                false,
                onViaStationViewClickListener = {
                    exitTransition = enterExitTransitionSet

                    requireFragmentNavigation().pushFragment(
                        fragment = ViaSearchFragment.newInstance(via),
                        isRemoveCurrent = false,
                        sharedElementList = listOf(binding.connectionMasterAppBar to binding.connectionMasterAppBar.transitionName)
                    )
                },
                onDottedLineViewClickListener = { setViaStationText(null) }
            )
        }
        // The result updates data, the via field used by SearchFragment and the header text.
        setFragmentResultListener("via_place_result") { _, bundle ->
            val via = if (Build.VERSION.SDK_INT >= 33) {
                // Reads the place that the via search publishes under this key.
                bundle.getParcelable(
                    "via_place_selected_place",
                    com.cynenix.data.Place::class.java
                )
            } else {
                // Before API 33 the safe cast turns a value of another type into a null via.
                @Suppress("DEPRECATION")
                bundle.getParcelable("via_place_selected_place") as? Place
            }
            // A null result still overwrites data.via, clearing it for the next search.
            data = data.copy(via = via)
            this@ConnectionMasterFragment.via = via
            // The header text changes only for a non-null via, so a null result leaves the old
            // text displayed.
            data.via?.let { binding.searchHeader.setViaStationText(it.name) }
        }

        connectionMasterViewModel.apply {
            startTripSearch(searchData)
            // Whether tab labels are shown also decides the bottom sheet's expanded offset; see
            // updateThemeBottomSheetOffset.
            mspSelectorLabel.observe(viewLifecycleOwner) { showLabel ->
                updateThemeBottomSheetOffset(showLabel)
            }
        }

        binding.connectionMasterBottomsheet.init(this)

        binding.backBtn.setOnClickListener { onBackPressed() }
        binding.connectionMasterAppBar.addOnOffsetChangedListener(object : AppBarLayoutStateChangeListener() {
            override fun onStateChanged(appBarLayoutState: AppBarLayoutState) {
                // Any state other than COLLAPSED counts as not collapsed.
                isAppBarLayoutCollapsed = appBarLayoutState == AppBarLayoutState.COLLAPSED
            }
        })
        binding.connectionMasterAppBar.addOnOffsetChangedListener(object : AppBarLayoutAlphaChangeListener() {
            override fun onAlphaChanged(alpha: Float) {
                // Fades the header content as the app bar scrolls away.
                binding.searchHeader.setScrolledAlpha(alpha)
            }
        })
        // Tab items come from categories, and their labels come from resultState, matched by the
        // category name used as the item id.
        connectionMasterViewModel.categories.observe(viewLifecycleOwner, ::showTabBar)
        connectionMasterViewModel.resultState.observe(viewLifecycleOwner, ::updateMspTabState)
        connectionMasterViewModel.scheduleTimeButtonState.observe(viewLifecycleOwner, ::updateHeaderTimeState)
        connectionMasterViewModel.scheduledTimeTextLiveData.observe(viewLifecycleOwner, ::updateHeaderTimeText)
    }

    private fun onAppBarLayoutClick(selectedInputField: SelectedInputField) {
        // When the bar is collapsed, the first tap only expands it, and a second tap opens the
        // search.
        if (isAppBarLayoutCollapsed) {
            expandAppBarLayout()
        } else {
            onSearchHeaderClick(selectedInputField)
        }
    }

    private fun onSearchHeaderClick(selectedInputField: SelectedInputField) {
        enterTransition = enterExitTransitionSet
        exitTransition = enterExitTransitionSet

        // isRemoveCurrent is true, so this fragment is replaced by the search screen. The active
        // tab's category type is passed, or null when no tab is active.
        requireFragmentNavigation().pushFragment(
            fragment = SearchFragment.newInstance(
                source = "connectionMaster",
                active = connectionMasterViewModel.activeTab.value?.current?.categoryItem?.type,
                cameraLocation = data.cameraLocation,
                originPlace = origin,
                via = via,
                destinationPlace = destination,
                selectedInputField = selectedInputField
            ),
            isRemoveCurrent = true,
            sharedElementList = listOf(binding.connectionMasterAppBar to binding.connectionMasterAppBar.transitionName)
        )
    }

    private fun openFilterSettings() =
        requireFragmentNavigation().pushFragment(
            SearchFilterFragment.newInstance(Origin.TripSearch).apply {
                // The filter screen reports back through onSearchFilterFragmentResult on this
                // fragment.
                setSearchFilterFragmentResultListener(this@ConnectionMasterFragment)
            }
        )

    override fun onBackPressed(): Boolean {
        // Slides the root view down over the system's short animation time while the fragment is
        // popped. The Boolean returned by popCurrentFragment is passed on as the back-press
        // result.
        exitTransition = Slide(Gravity.BOTTOM)
            .addTarget(binding.connectionMasterRootView)
            .setDuration(
                resources
                    .getInteger(android.R.integer.config_shortAnimTime)
                    .toLong()
            )

        return requireFragmentNavigation().popCurrentFragment(R.anim.commons_anim_stay, 0)
    }

    // Resolves the navigation host from the context, the activity or the parent fragment.
    private fun requireFragmentNavigation(): FragmentNavigation =
        when {
            // The first match wins, and the exception is thrown only when none of the three
            // implements FragmentNavigation.
            context is FragmentNavigation -> context as FragmentNavigation
            activity is FragmentNavigation -> activity as FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
            else -> throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the " +
                    FragmentNavigation::class.java.simpleName + " interface"
            )
        }

    private fun showScheduledTimePicker() {
        // The picker opens at the view model's current selection, and the chosen time goes
        // straight back to it.
        ThemeScheduledTimeDialogFragment.Builder()
            .setScheduledTime(connectionMasterViewModel.getSelectedScheduledTime())
            .setScheduledTimeListener { selected: PickerScheduledTime ->
                connectionMasterViewModel.onScheduledTimeSelected(selected)
            }
            .show(requireActivity() as AppCompatActivity)
    }

    /**
     * Sets the header time state first, then replaces the text. When isNow is true, it uses the
     * view model's current scheduled text, or an empty string if there is none. Otherwise it uses
     * the "now" string.
     */
    private fun updateHeaderTimeState(isNow: Boolean) {
        binding.searchHeader.setDepartureTimeState(isNow)
        if (isNow) {
            updateHeaderTimeText(connectionMasterViewModel.scheduledTimeTextLiveData.value ?: "")
        } else {
            updateHeaderTimeText(getString(R.string.mmp_search_searchResults_publicTransport_headerMenuItem_now))
        }
    }

    private fun updateMspTabState(resultState: Map<MspCategoryType, ConnectionMasterViewModel.ConnectionMasterResultState>) {
        // Each category's label is found by its enum name, which matches the TabBarItem id given
        // in showTabBar.
        resultState.toList().forEach { pair ->
            binding.connectionMasterTabBarView.updateItemLabel(
                pair.first.name,
                pair.second.asTabBarLabel()
            )
        }
        // Starts the enter transition postponed in onViewCreated, just before the next frame
        // draws.
        view?.doOnPreDraw { startPostponedEnterTransition() }
    }

    private fun updateHeaderTimeText(timeText: String) {
        binding.searchHeader.setDepartureTimeText(timeText)
    }

    private fun expandAppBarLayout() {
        binding.connectionMasterAppBar.setExpanded(true, true)
    }

    /**
     * Example: origin A and destination B become origin B and destination A, both locally and in
     * data, and a new search runs.
     */
    private fun swapSuggestions() {
        val swappedOrigin = destination
        destination = origin
        origin = swappedOrigin

        origin?.let { binding.searchHeader.setOrigin(it.name) }
        destination?.let { binding.searchHeader.setDestination(it.name) }

        // The swapped pair is stored in data, so later searches keep the swapped endpoints.
        data = data.copy(origin = checkNotNull(origin), destination = checkNotNull(destination))
        connectionMasterViewModel.startTripSearch(data)
    }

    override fun onDestroyView() {
        // Runs on the fragment's lifecycle scope, which is still active while the view is torn
        // down.
        lifecycleScope.launch {
            connectionMasterViewModel.activeTab.value?.current?.tripSearchable?.onDetach(
                this@ConnectionMasterFragment
            )
        }
        // Queued map requests are dropped, and the stored controller is cleared so that getMap
        // waits for the next onMapReady.
        mapReadyCallbacks.clear()
        map = null
        // The map view is destroyed before super.onDestroyView, while the binding is still usable.
        binding.connectionMasterMap.onDestroy()
        super.onDestroyView()
    }

    /**
     * Selects the tab whose category type matches. If categories is null, nothing happens.
     */
    internal fun setActiveTab(activeMspType: MspCategoryType) {
        connectionMasterViewModel.categories.value?.let { categories ->
            val index = categories.indexOfFirst { it.categoryItem.type == activeMspType }
            // indexOfFirst returns -1 when no category matches, which fails this check and leaves
            // the selection unchanged.
            if (index in categories.indices) {
                binding.connectionMasterTabBarView.setSelection(index)
            }
        }
    }

    /**
     * With labels shown, the sheet's expanded offset uses connection_master_top_offset; without
     * labels it uses the no_labels variant. The tab bar's label visibility is kept in step.
     */
    private fun updateThemeBottomSheetOffset(showLabels: Boolean) {
        themeBottomSheetBehavior.apply {
            setExpandedOffset(
                requireContext().resources.getDimensionPixelOffset(
                    if (showLabels) {
                        R.dimen.connection_master_top_offset
                    } else {
                        R.dimen.connection_master_top_offset_no_labels
                    }
                )
            )
        }
        binding.connectionMasterTabBarView.showLabels = showLabels
    }

    internal fun onMapReady(map: MapController) {
        binding.connectionMasterMap.visibility = View.VISIBLE
        this.map = map

        // Iterates over a copy, so callbacks that change mapReadyCallbacks cannot disturb the
        // loop.
        mapReadyCallbacks.toList().forEach { it(map) }
        mapReadyCallbacks.clear()

        // Shows the active tab's results whenever the active tab changes; the collection is tied
        // to the view lifecycle and stops in onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected on the view lifecycle scope, which ends with the view.
            connectionMasterViewModel.activeTab.asFlow().collect(MapReadyStateCollector(this@ConnectionMasterFragment))
        }
        // Map rotation is turned off.
        map.uiSettings.setRotateGesturesEnabled(false)

        // The first framing jumps to the bounds without animation.
        zoomToOriginDestinationBounds(false)

        // The bottom sheet callback is registered only once a map exists.
        themeBottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Frames origin and destination while keeping clear of the bottom sheet or the bottom
     * navigation, whichever is taller. Example: a sheet 1000 px tall at y 600 leaves 400 px on
     * screen; with a 150 px navigation bar, the bottom padding becomes 20 dp in pixels plus 400.
     */
    internal fun zoomToOriginDestinationBounds(animated: Boolean = true) {
        val bottomSheetHeight =
            binding.connectionMasterBottomsheet.height.toFloat() - binding.connectionMasterBottomsheet.y
        // Falls back to 0 when there is no activity or no bottomNavigation view.
        val bottomNavigationHeight = activity?.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation)?.height ?: 0

        val cameraUpdate = CameraUpdate.Factory.boundingBox(
            listOf(
                LatLng(data.origin.location.latitude, data.origin.location.longitude),
                LatLng(data.destination.location.latitude, data.destination.location.longitude)
            ),
            paddingLeft = 20.dpToPx(),
            paddingTop = 50.dpToPx(),
            paddingRight = 20.dpToPx(),
            paddingBottom = 20.dpToPx() + maxOf(bottomNavigationHeight, bottomSheetHeight.toInt())
        )
        // A camera change is made only while a map controller is held, since map is null before
        // onMapReady and after onDestroyView.
        if (animated) {
            map?.animateCamera(cameraUpdate)
        } else {
            map?.moveCamera(cameraUpdate)
        }
    }

    private fun showTabBar(categories: List<TripSearchMspCategory>) {
        // Each item's id is the category type name, and its label starts as NoData until
        // updateMspTabState runs.
        val tabBarItems = categories.map {
            val mspCategoryItem = it.categoryItem
            // requireNotNull throws IllegalArgumentException with this message if the fallback
            // drawable resolves to null.
            val defaultIcon = requireNotNull(
                ContextCompat.getDrawable(requireContext(), mspCategoryItem.fallbackIcon)
            ) { "Fallback Icon can't be null for category item in TripSearch!" }
            TabBarItem(
                id = mspCategoryItem.type.name,
                icon = TabBarItem.Icon.RemoteIcon(mspCategoryItem.icon, defaultIcon),
                label = TabBarItem.Label.NoData,
                iconContentDescription = mspCategoryItem.type.getTabIconContentDescription()
            )
        }

        // The tab bar appears only with two or more categories. With one category, or none, it is
        // hidden and gets no items or click listener.
        if (tabBarItems.size > 1) {
            binding.connectionMasterTabBarView.visibility = View.VISIBLE
            binding.connectionMasterTabBarView.setItems(tabBarItems)
            binding.connectionMasterTabBarView.setTabBarItemClickListener(this)
        } else {
            binding.connectionMasterTabBarView.visibility = View.GONE
        }
    }

    /**
     * Types without a dedicated accessibility string fall back to the enum name.
     */
    private fun MspCategoryType.getTabIconContentDescription() =
        when (this) {
            MspCategoryType.PublicTransport -> getString(R.string.mi_a11y_global_icon_train)
            MspCategoryType.BikeSharing -> getString(R.string.mi_a11y_global_icon_bike)
            MspCategoryType.CarSharing -> getString(R.string.mi_a11y_global_icon_car)
            MspCategoryType.MopedSharing -> getString(R.string.mi_a11y_global_icon_mofa)
            MspCategoryType.ScooterSharing -> getString(R.string.mi_a11y_global_icon_scooter)
            MspCategoryType.Walk -> getString(R.string.mi_a11y_global_icon_walk)
            else -> name
        }

    /**
     * Switches the view model's tab, ends the first-entry animation for fullscreen content, and
     * reframes the map with animation.
     */
    override fun onItemClick(position: Int, item: TabBarItem) {
        connectionMasterViewModel.tabSelected(position)
        mspSelectorClickedOnce = true
        zoomToOriginDestinationBounds()
    }

    /**
     * Hides the map and sheet and flattens the app bar, then puts the tab's content into the
     * fullscreen container in place of any previous child fragment.
     */
    internal fun showFullscreen(tripSearchable: TripSearchable) {
        binding.connectionMasterMap.visibility = View.GONE
        binding.connectionMasterBottomsheet.visibility = View.GONE
        binding.connectionMasterAppBar.elevation = 0f
        binding.connectionMasterFullscreenContent.visibility = View.VISIBLE

        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.connectionMasterFullscreenContent,
                tripSearchable.searchContent().also {
                    if (mspSelectorClickedOnce.not()) {
                        it.enterTransition = TransitionSet().apply {
                            duration = 200L
                            addTransition(Fade())
                            addTransition(Slide(Gravity.BOTTOM))
                        }
                        it.exitTransition = null
                    }
                }
            )
            .commit()
        // The behavior is told to update its scrolling child after the content changes.
        themeBottomSheetBehavior.updateScrollingChild()
    }

    /**
     * Reverses showFullscreen. It wraps the tab's content in a single bottom sheet item and
     * applies the given BottomSheetBehavior state.
     */
    internal fun showBottomsheet(tripSearchable: TripSearchable, state: Int) {
        binding.connectionMasterAppBar.elevation = resources
            .getDimension(R.dimen.theme_elevation_average)
        binding.connectionMasterFullscreenContent.visibility = View.GONE
        binding.connectionMasterMap.visibility = View.VISIBLE
        binding.connectionMasterBottomsheet.visibility = View.VISIBLE

        val bottomSheetContent = TripDetailBottomSheetContent(tripSearchable)
        binding.connectionMasterBottomsheet.setContent(
            listOf(bottomSheetContent)
        )

        themeBottomSheetBehavior.state = state
        themeBottomSheetBehavior.updateScrollingChild()
    }

    /**
     * Maps each result state to the tab label of the same kind, copying duration and price where
     * present.
     */
    private fun ConnectionMasterViewModel.ConnectionMasterResultState.asTabBarLabel(): TabBarItem.Label =
        when (this) {
            is ConnectionMasterViewModel.ConnectionMasterResultState.Loading ->
                TabBarItem.Label.Loading

            is ConnectionMasterViewModel.ConnectionMasterResultState.Full ->
                TabBarItem.Label.Full(duration = duration, price = price)

            is ConnectionMasterViewModel.ConnectionMasterResultState.NoData ->
                TabBarItem.Label.NoData

            is ConnectionMasterViewModel.ConnectionMasterResultState.DurationOnly ->
                TabBarItem.Label.DurationOnly(duration = duration)
        }

    override fun onStart() {
        super.onStart()
        // The map view is started after super.onStart and stopped before super.onStop, keeping the
        // calls in mirror order.
        binding.connectionMasterMap.onStart()
    }

    override fun onStop() {
        binding.connectionMasterMap.onStop()
        super.onStop()
    }

    override fun onPause() {
        binding.connectionMasterMap.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.connectionMasterMap.onResume()
        // Opens the filter screen by clicking the settings control. The flag is then flipped so
        // that later resumes of this fragment instance do not reopen it.
        if (showFiltersFirst) {
            binding.searchHeader.performSettingClick()
            showFiltersFirst = showFiltersFirst.not()
        }
        // Reruns the search on every resume, for example after returning from the filter or via
        // screens.
        if (::data.isInitialized) {
            connectionMasterViewModel.startTripSearch(data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view's state is saved into the same bundle that onViewCreated later passes to
        // the map view's onCreate.
        binding.connectionMasterMap.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.connectionMasterMap.onLowMemory()
    }

    override fun onSearchFilterFragmentResult() {
        // Lets the view model check the filter settings after the filter screen reports back.
        connectionMasterViewModel.onCheckFilterSettings()
    }

    companion object {
        /**
         * Puts the search data under the key that onViewCreated reads back.
         */
        fun newInstance(searchData: SearchData) = ConnectionMasterFragment().apply {
            arguments = bundleOf(
                "EXTRA_CONNECTION_MASTER_DATA" to searchData
            )

            val sharedElementEnterTransitionSet =
                enterExitTransitionSet.clone().also {
                    it.addListener(ClearEnterTransitionListener(this))
                }
            enterTransition = sharedElementEnterTransitionSet
            exitTransition = null
            // Used for the shared app bar element when this screen opens.
            sharedElementEnterTransition = sharedElementTransitionSet
        }
    }
}

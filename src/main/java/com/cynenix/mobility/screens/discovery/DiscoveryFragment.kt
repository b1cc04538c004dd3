/*
 * Hosts the discovery screen: a map child fragment, a bottom sheet with fixed public transport
 * content and a search field, a locate-me button, a back button and a filter button with a count
 * badge. The shared view model is scoped to the activity, and each map searchable it emits sets
 * whether the search header shows and receives this fragment as its UI, feature and sheet-state
 * listener until the view is destroyed. Tapping the search field hides the sheet and pushes a
 * search screen; the place it returns as a fragment result is forced onto the active searchable
 * and tagged for analytics. The filter button pushes a filter screen whose result refreshes the
 * count that the badge and its end margin follow.
 */
package com.cynenix.mobility.screens.discovery

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.transition.AutoTransition
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.ThemeBottomSheetBehavior
import com.meltarel.search.places.PlaceType
import com.meltarel.search.places.viasearch.ViaSearchFragment
import com.cynenix.R
import com.cynenix.data.Place
import com.cynenix.databinding.FragmentDiscoveryBinding
import com.cynenix.mobility.screens.filter.SearchFilterFragment
import com.cynenix.mobility.screens.filter.SearchFilterFragmentResultListener
import com.cynenix.mobility.screens.filter.usecase.Origin
import com.cynenix.navigation.BackPressListener
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.search.map.BottomSheetStateListener
import com.cynenix.search.map.FeatureSelectedListener
import com.cynenix.search.map.HostUiAction
import com.cynenix.search.map.HostUiListener
import com.cynenix.search.map.MapSearchable
import com.cynenix.theme.bottomsheet.MovingWithBottomSheetCallback
import com.cynenix.theme.widget.ThemeSearchField
import com.cynenix.tools.doOnSingleClick
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.tallevex.aroundme.analytics.StationMonitorAnalyticTracker
import com.tallevex.aroundme.analytics.models.StationMonitorSelectedFrom
import com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Tag under which the map fragment is stored, so a restored child fragment manager can hand back
 * the same instance.
 */
private const val MAP_FRAGMENT_TAG = "discovery-map-fragment"
/**
 * Serves both as the request key handed to the search screen and as the key this fragment listens
 * on, so both sides must use this same value.
 */
private const val PUBLIC_TRANSPORT_RESULT_KEY = "Station"
private const val PLACE_SELECTED_RESULT_KEY = "via_place_selected_place"
private const val PLACE_SELECTED_TYPE = "via_place_selected_place_type"
private const val TRANSITION_DURATION = 200L

/**
 * Hilt generates the Hilt_DiscoveryFragment base class and injects the analytics tracker before
 * the view is created.
 */
@AndroidEntryPoint
class DiscoveryFragment :
    Hilt_DiscoveryFragment(R.layout.fragment_discovery),
    FeatureSelectedListener,
    HostUiListener,
    BottomSheetStateListener,
    SearchFilterFragmentResultListener,
    BackPressListener {

    private val binding by viewBinding(FragmentDiscoveryBinding::bind)
    private lateinit var mapFragment: DiscoveryMapFragment
    private val viewModel: DiscoveryViewModel by activityViewModels()

    private val discoveryLocateMeBottomSheetCallback: MovingWithBottomSheetCallback
        get() = MovingWithBottomSheetCallback(binding.discoveryLocateMeButton)
    @Inject
    lateinit var stationMonitorAnalyticTracker: StationMonitorAnalyticTracker
    /**
     * Read from resources on first use, which is the margin call at the end of onViewCreated.
     */
    private val mapBottomMarginPixelSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.discovery_map_bottom_margin)
    }

    private lateinit var fragmentMainSearchField: ThemeSearchField
    private lateinit var themeBottomSheetBehavior: ThemeBottomSheetBehavior

    //===================================================================================
    // Filter Button
    //===================================================================================
    fun openFilterSettings() {
        // Tries the context, then the activity, then the parent fragment, and fails fast if none
        // can push fragments.
        val fragmentNavigation = context as? FragmentNavigation
            ?: activity as? FragmentNavigation
            ?: parentFragment as? FragmentNavigation
            ?: throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface"
            )

        fragmentNavigation.pushFragment(
            SearchFilterFragment.newInstance(Origin.Discovery).apply {
                // Makes onSearchFilterFragmentResult run when the filter screen reports back,
                // which refreshes the badge count.
                setSearchFilterFragmentResultListener(this@DiscoveryFragment)
            }
        )
    }

    //===================================================================================
    // Bottom Sheet Search Field
    //===================================================================================
    private fun startSearchFragment() {
        // Slides the sheet and locate-me button out before the search screen is pushed;
        // onHiddenChanged brings them back when this fragment is shown again.
        animateBottomSheet(isHide = true)

        val fragmentNavigation = context as? FragmentNavigation
            ?: activity as? FragmentNavigation
            ?: parentFragment as? FragmentNavigation
            ?: throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface"
            )
        fragmentNavigation.pushFragment(
            ViaSearchFragment.newInstance(
                null,
                PUBLIC_TRANSPORT_RESULT_KEY,
            )
        )
    }

    //===================================================================================
    // Map
    //===================================================================================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the map fragment must exist before the margin call below, and the
        // sheet behavior is set in setUpBottomSheet before the observer can call
        // setStationSearchVisibility, which uses it.
        setupMapFragment()
        setUpBackButton()
        setUpLocateMeButton()
        setUpBottomSheet()
        setUpFilterButton()
        updateBottomMargin(mapBottomMarginPixelSize)

        // Each new searchable gets this fragment as its listener; onDestroyView clears only
        // whichever searchable is current at that time.
        viewModel.activeMapSearchable.observe(viewLifecycleOwner) { mapSearchable ->
            setStationSearchVisibility(mapSearchable.showSearchHeader())
            mapSearchable.hostUiListener(this)
            mapSearchable.setFeatureSelectedListener(this)
            mapSearchable.addBottomSheetStateListener(this)
        }
    }

    /**
     * Reuse map if it already exists
     */
    private fun setupMapFragment() {
        val existingFragment =
            childFragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) as? DiscoveryMapFragment
        // commitNow runs the transaction synchronously, so mapFragment is attached before
        // onViewCreated goes on to use it.
        mapFragment = existingFragment ?: DiscoveryMapFragment()

        childFragmentManager.beginTransaction()
            .replace(R.id.mapContainer, mapFragment, MAP_FRAGMENT_TAG)
            .commitNow()
    }

    private fun setUpBackButton() {
        binding.fragmentDiscoveryBackButton.doOnSingleClick {
            // Forwards the click to the active searchable's callback; if there is no searchable or
            // no callback, the click does nothing.
            viewModel.activeMapSearchable.value?.hostUiActionCallback()
                ?.invoke(HostUiAction.BackButtonClicked)
        }
    }

    private fun setUpLocateMeButton() {
        binding.discoveryLocateMeButton.doOnSingleClick {
            viewModel.send(DiscoveryEvent.OnPositionRequestClicked)
        }
    }

    fun updateBottomMargin(marginPx: Int) {
        mapFragment.setAttributionLogoBottomPadding(marginPx)
    }

    private fun setUpBottomSheet() {
        binding.themeBottomSheet.setStaticContent(
            childFragmentManager,
            fragment = PublicTransportRootFragment.newInstance()
        )
        fragmentMainSearchField =
            binding.themeBottomSheet.findViewById(R.id.fragmentMainSearchField)
        // Screen readers visit the search field before the view with that id.
        fragmentMainSearchField.setAccessibilityTraversalBefore(R.id.fragmentMainLocateMeButton)
        themeBottomSheetBehavior =
            binding.themeBottomSheet.behavior as ThemeBottomSheetBehavior
        // Registered on the behavior each time the view is created.
        themeBottomSheetBehavior.addBottomSheetCallback(discoveryLocateMeBottomSheetCallback)
        fragmentMainSearchField.doOnSingleClick {
            startSearchFragment()
        }

        setFragmentResultListener(PUBLIC_TRANSPORT_RESULT_KEY) { _, bundle ->
            @Suppress("DEPRECATION")
            val place: Place? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(PLACE_SELECTED_RESULT_KEY, Place::class.java)
            } else {
                bundle.getParcelable<Parcelable>(PLACE_SELECTED_RESULT_KEY) as? Place
            }
            // With no place in the bundle, nothing is selected and no analytics source is
            // recorded.
            place?.let {
                viewModel.activeMapSearchable.value?.forceSelectPlace(it)
                updateStationMonitorSelectedFromSource(bundle)
            }
        }

        fragmentMainSearchField.findViewById<EditText>(R.id.editText).apply {
            // Not focusable, so a tap on the text field opens the search screen instead of
            // starting text input.
            isFocusable = false
            doOnSingleClick {
                startSearchFragment()
            }
        }
    }

    private fun updateStationMonitorSelectedFromSource(bundle: Bundle) {
        // Compares the stored type with PlaceType values: FAVORITE maps to FAVORITES, RECENT to
        // RECENTS, and anything else, including a missing entry, to STATION_SEARCH.
        val sourceValue =
            when (bundle[PLACE_SELECTED_TYPE]) {
                PlaceType.FAVORITE -> StationMonitorSelectedFrom.FAVORITES
                PlaceType.RECENT -> StationMonitorSelectedFrom.RECENTS
                else -> StationMonitorSelectedFrom.STATION_SEARCH
            }
        stationMonitorAnalyticTracker.setSelectedFromSource(sourceValue)
    }

    override fun setBackButtonVisibility(visible: Boolean) {
        binding.fragmentDiscoveryBackButton.isVisible = visible
    }

    override fun setStationSearchVisibility(visible: Boolean) {
        // Ends any running transition on the layout first, so a new visibility change starts from
        // settled bounds.
        TransitionManager.endTransitions(binding.coordinatorLayout)
        TransitionManager.beginDelayedTransition(
            binding.coordinatorLayout,
            AutoTransition().addTarget(binding.themeBottomSheet)
        )
        binding.themeBottomSheet.searchBarVisible = visible
        if (visible) {
            // Showing the search bar also collapses the sheet; hiding it leaves the sheet state as
            // it is.
            themeBottomSheetBehavior.state = STATE_COLLAPSED
        }
    }

    /**
     * This function is related to the fragment transactions,when hideFragment called the
     * onHiddenChanged is call and vice versa.
     */
    @Keep
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Runs only when the fragment is shown again after being hidden, undoing the hide done
            // when search was opened.
            animateBottomSheet(isHide = false)
            adjustBottomSheetExpandedOffset()
        }
    }

    private fun adjustBottomSheetExpandedOffset() {
        val r = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(r)
        // The top of the visible window frame is taken as the status bar height.
        val statusBarHeight = r.top
        val searchFieldHeight = resources.getDimensionPixelSize(R.dimen.theme_gridunit_7)
        val extraSpace = resources.getDimensionPixelSize(R.dimen.theme_gridunit_1_25)
        // The expanded sheet stops below status bar, search field height and a small gap; with
        // values of 60, 112 and 20 px the offset is 192 px.
        val totalExpandedOffset = statusBarHeight + searchFieldHeight + extraSpace
        themeBottomSheetBehavior.setExpandedOffset(totalExpandedOffset)
    }

    override fun setFilterButtonVisibility(visible: Boolean) {
        binding.badgeFilterButton.isVisible = visible
    }

    /**
     * The searchable asks for room at the bottom, and the map's attribution padding follows it.
     */
    override fun adjustMapAttribution(bottomPaddingInPx: Int) {
        updateBottomMargin(bottomPaddingInPx)
    }

    //===================================================================================
    // Filter button related functions
    //===================================================================================

    private fun setUpFilterButton() {
        // The badge count comes from the view model's LiveData, so it updates only while the view
        // is alive.
        binding.badgeFilterButton.filterClickListener = ::openFilterSettings
        viewModel.filterCount.observe(viewLifecycleOwner, ::onBadgeCountChange)
    }

    //===================================================================================
    // SearchFilterFragmentResultListener Interface Implementation
    //===================================================================================
    override fun onSearchFilterFragmentResult() {
        viewModel.refreshFilterCount()
    }

    private fun onBadgeCountChange(count: Int) {
        binding.badgeFilterButton.badgeCount = count
        updateEndMarginOfButton(count)
    }

    private fun updateEndMarginOfButton(count: Int) {
        val marginEndResID = when {
            // Widens the end margin for the badge text: 0 to 9 uses the single-digit size, 10 to
            // 99 the double-digit size, and 100 or more the triple-digit size.
            count <= 9 -> R.dimen.filter_button_margin_single_digit
            count < 100 -> R.dimen.filter_button_margin_double_digit
            else -> R.dimen.filter_button_margin_triple_digit
        }

        // getDimension returns pixels as a float; toInt below drops the fraction.
        val endMarginDimen: Float = resources.getDimension(marginEndResID)
        binding.badgeFilterButton.apply {
            // Assigning layoutParams again makes the view lay out with the new end margin.
            layoutParams = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginEnd = endMarginDimen.toInt()
            }
        }
    }

    //===================================================================================
    // Animation
    //===================================================================================
    private fun animateBottomSheet(
        isHide: Boolean,
        isAnimate: Boolean = true
    ) {
        // beginDelayedTransition must run before the visibility changes, so the transition can
        // record the start state and animate the slide along the bottom edge.
        if (isAnimate) {
            val fadeIn =
                Slide(Gravity.BOTTOM)
                    .addTarget(R.id.fragmentMainLocateMeButtonContainer)
                    .addTarget(R.id.fragmentMainSearchField)
                    .addTarget(R.id.horizontalSpace)
                    .addTarget(R.id.themeBottomSheet)
                    .setDuration(TRANSITION_DURATION)
                    .setInterpolator(AccelerateDecelerateInterpolator())
            TransitionManager.beginDelayedTransition(binding.coordinatorLayout, fadeIn)
        }
        // The locate-me button and the sheet are always shown or hidden together.
        binding.discoveryLocateMeButton.isVisible = !isHide
        binding.themeBottomSheet.isVisible = isHide.not()
    }

    override fun setDefaultState() {
        // Puts the sheet back to half expanded when the searchable asks for its default state.
        themeBottomSheetBehavior.state = STATE_HALF_EXPANDED
    }

    /** The bottom sheet's public transport screen answers: it closes an open station monitor. */
    override fun onBackPressed(): Boolean =
        (childFragmentManager.findFragmentById(R.id.static_content) as? PublicTransportRootFragment)?.onBackPressed() == true

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity-scoped view model outlives this view, so the listeners are cleared to stop
        // the searchable from calling a fragment whose views are gone.
        viewModel.activeMapSearchable.value?.apply {
            hostUiListener(null)
            clearFeatureSelectedListener(this@DiscoveryFragment)
            clearBottomSheetStateListener(this@DiscoveryFragment)
        }
    }

    companion object
}

/*
 * Hosts the main screen: a child map fragment under a bottom sheet whose tab bar and pager show
 * one page per category emitted by the shared MainViewModel, plus a search field, locate button
 * and banner strip. Each category emission rebuilds the page list, and tab selection, hide/show,
 * pause and resume all forward visibility to the page at previousIndex through
 * LifecycleImpairedFragment. Tapping the search field hides the overlay and pushes a search
 * screen, whose result then pushes a connection screen with shared-element views. onViewCreated
 * has to look up the views before setUpMspSelector and the observers run, because both read those
 * fields.
 */
package com.cynenix.mobility.screens.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.URLUtil
import android.widget.EditText
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ThemeBottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meltarel.publiccommunication.model.Article
import com.meltarel.publiccommunication.model.toAddBoxBannerItem
import com.meltarel.search.places.model.SearchData
import com.cynenix.R
import com.cynenix.commons.Flavor
import com.cynenix.data.Location
import com.cynenix.databinding.FragmentMainBinding
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.mobility.config.model.MapMspCategory
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment
import com.cynenix.mobility.screens.emptystate.EmptyStateFragment
import com.cynenix.mobility.screens.main.map.MainMapFragment
import com.cynenix.mobility.screens.main.map.MainViewModel
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.navigation.LifecycleImpairedFragment
import com.cynenix.search.MspCategoryType
import com.cynenix.search.map.MapSearchable
import com.cynenix.shortcuts.Shortcuts
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.banner.BannerItem
import com.cynenix.theme.bottomsheet.BottomSheetContent
import com.cynenix.theme.bottomsheet.MovingWithBottomSheetCallback
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView
import com.cynenix.theme.tabbar.TabBarItem
import com.cynenix.theme.tabbar.ThemeTabBarView
import com.cynenix.theme.widget.ThemeSearchField
import com.cynenix.tools.doOnSingleClick
import com.cynenix.tools.launchUrl
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.utils.first
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the three lateinit fields below when the fragment attaches, before onViewCreated
 * reads them; the dialog listener interface routes primary-button clicks to onPrimaryClick.
 */
@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(R.layout.fragment_main),
    ThemeDialogClickListener {

    @Inject
    lateinit var flavor: Flavor

    @Inject
    lateinit var deeplinkModule: DeeplinkModule

    @Inject
    internal lateinit var shortcuts: Shortcuts

    /**
     * Scoped to the host activity, so every fragment of that activity that asks the same way gets
     * this instance, including its isConnectionMasterReached flag.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val binding by viewBinding(FragmentMainBinding::bind)

    private lateinit var mapFragment: MainMapFragment
    private lateinit var fragmentMainSearchField: ThemeSearchField
    private lateinit var locateButton: FloatingActionButton
    internal lateinit var themeBottomSheet: ThemeBottomSheetView
    internal lateinit var themeBottomSheetBehavior: ThemeBottomSheetBehavior
    private lateinit var tabBar: ThemeTabBarView
    private lateinit var viewPager: ViewPager2

    /**
     * Index of the page last reported as selected; every visibility notification reads
     * bottomSheetContents[previousIndex], so it must stay inside the list, which
     * setMspSelectorContent enforces after each rebuild.
     */
    private var previousIndex: Int = 0

    /**
     * One entry per category in emission order; an index here matches the pager position passed to
     * onSelected.
     */
    private val bottomSheetContents: MutableList<MainBottomSheetContent> = mutableListOf()

    /**
     * Keeps the view model's selected page, the behavior's scrolling child and the page fragments'
     * visibility in step with the pager.
     */
    private val contentSelectedListener = object : ThemeBottomSheetView.BottomSheetContentSelectedListener {
        override fun onSelected(position: Int) {
            mainViewModel.pageSelected(position)
            // The scrolling child belongs to the newly selected page, so the behavior is refreshed
            // on every selection.
            themeBottomSheetBehavior.updateScrollingChild()

            //notify last and current fragments about visibility state if selected category changed
            if (previousIndex != position) {
                // Reading content creates the page fragment on first access; the old page gets
                // onFragmentHidden only if its fragment is currently visible.
                if (bottomSheetContents[previousIndex].content.isVisible) {
                    (bottomSheetContents[previousIndex].content as? LifecycleImpairedFragment)?.onFragmentHidden()
                }

                (bottomSheetContents[position].content as? LifecycleImpairedFragment)?.takeIf { it is Fragment && it.isAdded }
                    ?.onFragmentVisible()
            }

            // Set even when the position is unchanged. Example: selecting 2 after 0 hides page 0,
            // notifies page 2 if added, then stores 2.
            previousIndex = position
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shortcuts.removeAllShortcuts()

        themeBottomSheet = view.findViewById(R.id.themeBottomSheet)
        tabBar = themeBottomSheet.findViewById(R.id.tabBar)
        viewPager = themeBottomSheet.findViewById(R.id.content)
        themeBottomSheet.linkModal(view.findViewById(R.id.modalView))

        // The cast throws ClassCastException if the layout gives the sheet another behavior;
        // updateScrollingChild and halfExpandedHeight are used from this type.
        themeBottomSheetBehavior = themeBottomSheet.behavior as ThemeBottomSheetBehavior
        // Added here and removed in onDestroyView; the lazy delegate keeps one instance, so the
        // removed object is the one that was added.
        themeBottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        locateButton = view.findViewById(R.id.fragmentMainLocateMeButton)

        fragmentMainSearchField = themeBottomSheet.findViewById<ThemeSearchField>(R.id.fragmentMainSearchField).apply {
            setAccessibilityTraversalBefore(R.id.fragmentMainLocateMeButton)
        }

        locateButton.doOnSingleClick { mainViewModel.onPositionRequestClick() }

        // commitNow runs the transaction synchronously, so mapFragment is attached before
        // setInitialMapAdjustments or updateBottomMargin can call into it.
        setupMapFragment()

        fragmentMainSearchField.doOnSingleClick { startSearchFragment() }
        //Search fragment must be started when ThemeSearchField's EditText is clicked instead of texInputLayout
        fragmentMainSearchField.findViewById<EditText>(R.id.editText).apply {
            // Non-focusable, so tapping the text never opens the keyboard; the tap only opens the
            // search screen.
            isFocusable = false
            doOnSingleClick { startSearchFragment() }
        }

        locateButton.show()


        // Reassigning the mutated params makes the view request a new layout at full width.
        fragmentMainSearchField.apply {
            layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams = this
            }
        }

        setInitialMapAdjustments()

        // Runs before the observers, so the selected listener is installed and
        // mainMapBottomSheetCallback, which onDestroyView removes, is initialized before a held
        // categories value is delivered.
        setUpMspSelector()

        // Observers bound to viewLifecycleOwner stop with the view, so they are registered again
        // on each onViewCreated.
        mainViewModel.tripSearchableFound.observe(viewLifecycleOwner, this::setSearchButtonVisibility)
        mainViewModel.categories.observe(viewLifecycleOwner, this::setMspSelectorContent)

        mainViewModel.advertisementData.observe(viewLifecycleOwner, this::setBannerItems)

    }

    /**
     * Only the no_camera_access_dialog tag is acted on; it opens the system app-details settings
     * screen for this package, and any other tag is ignored.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            "no_camera_access_dialog" -> {
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    data = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(this)
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both callbacks reach into this view, so they must be detached when
        // the view goes away or the behavior keeps calling into a destroyed view.
        themeBottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        themeBottomSheetBehavior.removeBottomSheetCallback(mainMapBottomSheetCallback)
    }

    private fun setupMapFragment() {
        // Reuses a map fragment already in the child manager under this tag, such as one restored
        // after recreation, and creates a new one only when none is found.
        mapFragment = childFragmentManager.findFragmentByTag("map-fragment") as? MainMapFragment ?: MainMapFragment()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.mapContainer, mapFragment, "map-fragment")
            .commitNow()
    }

    private fun setSearchButtonVisibility(isVisible: Boolean) {
        fragmentMainSearchField.isVisible = isVisible
    }

    private fun setUpMspSelector() {
        themeBottomSheet.setContentSelectedListener(contentSelectedListener)
        themeBottomSheet.init(this)
        // The sheet starts collapsed, which is also the state bottomSheetCallback treats as hiding
        // static content from accessibility.
        themeBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // Built around the locate button container of the current binding, so a new instance is
        // needed for each view.
        mainMapBottomSheetCallback = MovingWithBottomSheetCallback(
            binding.fragmentMainLocateMeButtonContainer
        )
        themeBottomSheetBehavior.addBottomSheetCallback(mainMapBottomSheetCallback)
    }

    /**
     * Each article becomes a banner item whose click first tries the in-app deeplink handler, then
     * opens the link if URLUtil accepts it as a URL; a link that passes neither check does
     * nothing.
     */
    private fun setBannerItems(bannerArticles: List<Article>) {
        val bannerItems: List<BannerItem> = bannerArticles.map { article ->
            article.toAddBoxBannerItem { link ->
                val deeplinkUri: Uri = Uri.parse(link)

                when {
                    deeplinkModule.canHandleDeeplink(deeplinkUri) -> deeplinkModule.handleDeeplink(
                        deeplinkUri,
                        requireActivity()
                    )
                    URLUtil.isValidUrl(link) -> launchUrl(requireContext(), deeplinkUri)
                }
            }
        }.toList()

        binding.fragmentMainBannerContainer.run {
            // An empty article list hides the banner container instead of leaving an empty strip.
            isVisible = bannerItems.isNotEmpty()
            setItems(bannerItems)
        }
    }

    private fun setMspSelectorContent(mspCategories: List<MapMspCategory>) {
        // The list is rebuilt on every categories emission, dropping cached page fragments;
        // previousIndex is moved back to the first page when a shorter list leaves it past the end.
        bottomSheetContents.clear()

        // The fallback drawable is loaded up front; requireNotNull throws IllegalArgumentException
        // if getDrawable returns null for that resource.
        mspCategories.forEach { mspCategory ->
            bottomSheetContents.add(
                MainBottomSheetContent(
                    categoryType = mspCategory.categoryItem.type,
                    selectedMsp = mspCategory.mapSearcheable,
                    remoteIcon = TabBarItem.Icon.RemoteIcon(
                        mspCategory.categoryItem.icon,
                        requireNotNull(
                            ContextCompat.getDrawable(
                                requireContext(),
                                mspCategory.categoryItem.fallbackIcon
                            )
                        )
                    ),
                    displayName = getString(mspCategory.categoryItem.displayName)
                )
            )
        }

        // Example: previousIndex 3 with a new list of 2 pages becomes 0; with 4 pages it stays 3.
        // An empty list also resets it to 0.
        if (previousIndex >= bottomSheetContents.size) previousIndex = 0

        themeBottomSheet.setContent(bottomSheetContents)
        // With no categories, an EmptyStateFragment fills the static area and is hidden from
        // accessibility together with its children, matching the collapsed state.
        if (bottomSheetContents.size <= 0) {
            themeBottomSheet.setStaticContent(childFragmentManager, EmptyStateFragment())
            themeBottomSheet.staticContent.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    /**
     * Called by hide/show transactions rather than by pause or resume, so visibility is forwarded
     * to the current page here by hand.
     */
    @Keep
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        //restore search visibility when the fragment is shown again
        if (!hidden && binding.fragmentMainLocateMeButtonContainer.isGone) animateBottomSheet(
            isHide = false,
            isAnimate = !mainViewModel.isConnectionMasterReached
        )

        //notify currently visible fragment about visibility state
        if (bottomSheetContents.size > 0) {
            (bottomSheetContents[previousIndex].content as? LifecycleImpairedFragment)?.let {
                if (hidden) {
                    it.onFragmentHidden()
                } else {
                    // Cleared when shown, after being read above to decide whether the overlay
                    // slides back in without animation.
                    mainViewModel.isConnectionMasterReached = false
                    it.onFragmentVisible()
                }
            }
        }
    }

    /**
     * beginDelayedTransition captures the current layout, so the visibility changes below animate
     * as a 200 ms slide toward the bottom for the listed targets; with isAnimate false they apply
     * at once.
     */
    private fun animateBottomSheet(isHide: Boolean, isAnimate: Boolean = true) {

        if (isAnimate) {
            TransitionManager.beginDelayedTransition(
                binding.coordinatorLayout, Slide(Gravity.BOTTOM)
                    .addTarget(R.id.fragmentMainLocateMeButtonContainer)
                    .addTarget(R.id.fragmentMainSearchField)
                    .addTarget(R.id.horizontalSpace)
                    .addTarget(R.id.fragmentMainBannerContainer)
                    .addTarget(R.id.themeBottomSheet)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
            )
        }

        binding.run {
            fragmentMainLocateMeButtonContainer.isVisible = !isHide
            // Goes through setSearchButtonVisibility, the same path the tripSearchableFound
            // observer uses.
            setSearchButtonVisibility(!isHide)
            horizontalSpace.isVisible = !isHide
        }
        themeBottomSheet.isVisible = !isHide
    }

    /**
     * Static content is exposed to accessibility services in every state except collapsed, where
     * it and its descendants are hidden.
     */
    private val bottomSheetCallback by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                themeBottomSheet.staticContent.importantForAccessibility =
                    if (newState != BottomSheetBehavior.STATE_COLLAPSED) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                    else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }
    }

    /**
     * Padding is the given sheet height minus 1.75 grid units, and the margin is always 4 grid
     * units. Example: if the smaller dimen resolves to 14 px, a 400 px peek height gives 386 px of
     * padding.
     */
    fun updateBottomMargin(marginPx: Int) {
        mapFragment.setMapAdjustments(
            bottomPaddingPx = marginPx - resources.getDimensionPixelSize(R.dimen.theme_gridunit_1_75),
            bottomMarginPx = resources.getDimensionPixelSize(R.dimen.theme_gridunit_4)
        )
    }

    /**
     * Assigned in setUpMspSelector and removed in onDestroyView.
     */
    private lateinit var mainMapBottomSheetCallback: MovingWithBottomSheetCallback

    override fun onPause() {
        super.onPause()
        // Skipped while hidden, because onHiddenChanged already sent onFragmentHidden; the isAdded
        // check avoids notifying a page fragment that is not attached.
        if (bottomSheetContents.size > 0 && !isHidden) {
            (bottomSheetContents[previousIndex].content as? LifecycleImpairedFragment)?.takeIf { it is Fragment && it.isAdded }
                ?.onFragmentHidden()
        }
    }

    override fun onResume() {
        super.onResume()

        // Mirrors onPause: the current page is told it is visible again only when this fragment is
        // shown and the page is added.
        if (bottomSheetContents.size > 0 && !isHidden) {
            (bottomSheetContents[previousIndex].content as? LifecycleImpairedFragment)?.takeIf { it is Fragment && it.isAdded }
                ?.onFragmentVisible()
        }

        // Runs on every resume, but the argument is removed once read, so one deeplink is applied
        // once.
        handleSelectCategoryDeeplinkIfNeeded()
    }

    private fun handleSelectCategoryDeeplinkIfNeeded() {

        // From Android 13 the typed getParcelable is used; older versions use the untyped call
        // with a safe cast, which gives null for any value that is not a Uri.
        val deeplinkUrl: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "SELECT_CATEGORY_DEEPLINK_URI",
                Uri::class.java
            )
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable<Parcelable>("SELECT_CATEGORY_DEEPLINK_URI") as? Uri
        }

        if (deeplinkUrl != null) {

            // When categories already hold a value the selection happens now; otherwise it is
            // deferred to an observer on categories.first(). A missing provider_id parameter is
            // passed on as null.
            if (mainViewModel.categories.value != null) {
                mainViewModel.selectCategoryById(deeplinkUrl.getQueryParameter("provider_id"))
            } else {
                mainViewModel.categories.first().observe(viewLifecycleOwner) {
                    mainViewModel.selectCategoryById(deeplinkUrl.getQueryParameter("provider_id"))
                }
            }

            // Removed only when a deeplink was found, so later resumes find nothing to handle.
            arguments?.remove("SELECT_CATEGORY_DEEPLINK_URI")
        }
    }

    /**
     * equals and hashCode cover only the four constructor values, so the cached fragment does not
     * affect them. id is the hash of the provider id, so two categories with the same provider id
     * get the same id.
     */
    data class MainBottomSheetContent(
        private val categoryType: MspCategoryType,
        private val selectedMsp: MapSearchable,
        private val remoteIcon: TabBarItem.Icon.RemoteIcon,
        private val displayName: String
    ) : BottomSheetContent {
        override val id: Long
            get() = selectedMsp.providerId().hashCode().toLong()

        override val item: TabBarItem = TabBarItem(
            id = displayName,
            icon = remoteIcon
        )

        override val content: Fragment
            get() = currentContent

        private var selectedMspFragment: Fragment? = null

        /**
         * Creates the page fragment on first read and caches it, so repeated content reads return
         * one instance until the list is rebuilt.
         */
        private val currentContent: Fragment
            get() {
                selectedMspFragment = selectedMspFragment ?: selectedMsp.content()
                return requireNotNull(selectedMspFragment)
            }
    }

    /**
     * Hides the overlay with animation, builds the search screen with the selected category type
     * and the map's camera center (either may be null), registers for its result, then pushes it
     * over this screen.
     */
    private fun startSearchFragment() {
        val category = (mainViewModel.selectedCategory.value as? MapMspCategory)?.categoryItem

        val cameraTarget = mapFragment.getCameraTarget()?.let {
            Location(
                it.latitude,
                it.longitude
            )
        }
        animateBottomSheet(true)
        val searchFragment = SearchFragment.newInstance("main", category?.type, cameraTarget)
        // Registered before the push so the later result reaches it; registering again for the
        // same key replaces the earlier listener.
        setFragmentResultListener("search_data_result") { _, bundle ->

            val animationManagedViews = (bundle.getIntArray("search_data_result_animation_view_ids") ?: IntArray(0))
                .map { searchFragment.view?.findViewById<View>(it) }
                .mapNotNull { it }

            // Pairs each view found in the search screen's view with its transition name for the
            // shared-element push; ids with no matching view are dropped by mapNotNull.
            val viewsWithTransitionNames = animationManagedViews.map { view ->
                view to view.transitionName
            }

            val searchData: SearchData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("search_data_result_bundle", SearchData::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("search_data_result_bundle") as? SearchData
            }

            searchData?.let {
                // Navigation is looked up on the context, then the activity, then the parent
                // fragment; if none implements FragmentNavigation, an IllegalStateException is
                // thrown inside the result callback.
                val currentActivity: FragmentNavigation? = when {
                    context is FragmentNavigation -> context as? FragmentNavigation
                    activity is FragmentNavigation -> activity as? FragmentNavigation
                    parentFragment is FragmentNavigation -> parentFragment as? FragmentNavigation
                    else -> throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
                }

                currentActivity?.pushFragment(
                    ConnectionMasterFragment.newInstance(it),
                    true,
                    viewsWithTransitionNames
                )
            }
        }

        // Same lookup as in the result callback; here it fails before the search screen is pushed.
        val currentActivity: FragmentNavigation? = when {
            context is FragmentNavigation -> context as? FragmentNavigation
            activity is FragmentNavigation -> activity as? FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as? FragmentNavigation
            else -> throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
        }

        currentActivity?.pushFragment(searchFragment, isRemoveCurrent = false)
    }

    /**
     * Waits for the search field's first pre-draw, when the sheet has been laid out, then pads the
     * map by the peek height when collapsed or by the half-expanded height when half expanded; in
     * any other state the map is left as is.
     */
    private fun setInitialMapAdjustments() {
        OneShotPreDrawListener.add(fragmentMainSearchField) {
            when (themeBottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_COLLAPSED -> themeBottomSheetBehavior.peekHeight
                BottomSheetBehavior.STATE_HALF_EXPANDED -> themeBottomSheetBehavior.halfExpandedHeight
                else -> null
            }?.let { updateBottomMargin(it) }
        }
    }

}

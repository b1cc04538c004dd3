/*
 * Shows the details of one selected trip. onCreate finds a host listener on the context, activity
 * or parent fragment, then asks the view model to load the selected trip. When the view model
 * publishes a trip, the view builds a fresh adapter and fills the departure time, header, optional
 * injected summary, pill buttons and list. It then hands the adapter's event sources back to the
 * view model. View model streams for leg selection, park-and-ride and route actions are observed
 * for the view's lifetime and passed to the listener, a FragmentNavigation host or the activity.
 */
package com.cynenix.publictransport.screens.trip.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.meltarel.publictransport.model.api.Fare
import com.meltarel.viewinjection.InjectedFragmentActionsKey
import com.meltarel.viewinjection.InjectedViewWithAction
import com.meltarel.viewinjection.InjectedViewsKey
import com.meltarel.viewinjection.isTripDetailsView
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.msp.book.Bookable
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.publictransport.DrawableDelegate
import com.cynenix.publictransport.PublictransportConfiguration
import com.cynenix.publictransport.R
import com.cynenix.publictransport.databinding.PublictransportFragmentTripDetailBinding
import com.cynenix.publictransport.screens.trip.connections.parkandridedetails.ParkingDetailsFragment
import com.cynenix.publictransport.screens.trip.extension.toTransferCount
import com.cynenix.publictransport.screens.trip.mapper.toDateTime
import com.cynenix.publictransport.screens.trip.models.ui.LegOriginDestination
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.ButtonLevel
import com.cynenix.theme.ThemeButton
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.cynenix.tools.doOnSingleClick
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class TripDetailFragment : Hilt_TripDetailFragment(R.layout.publictransport_fragment_trip_detail) {

    /**
     * The host must implement this, or onCreate throws. The header layout is passed once per
     * created view, and the destroy callback comes before super.onDestroyView.
     */
    interface TripDetailsFragmentListener {
        fun onTripDetailsFragmentViewCreated(headerLayout: AppBarLayout)
        fun onTripDetailsFragmentDestroyView()
        fun onTripLegSelected(leg: TripUILeg)
        fun onTripPurchaseInitiated(fare: Fare)
    }

    private val viewModel by viewModels<TripDetailViewModel>()

    private val binding by viewBinding(PublictransportFragmentTripDetailBinding::bind)

    @Inject
    lateinit var drawableDelegate: DrawableDelegate

    @Inject
    lateinit var ptConfig: PublictransportConfiguration

    @Inject
    lateinit var mspSdks: Map<String, @JvmSuppressWildcards Bookable>

    /**
     * Keyed actions called with this fragment and a view. Here only the connection-alarm
     * onboarding action is looked up, and it receives the newly created alarm pill.
     */
    @JvmSuppressWildcards
    @Inject
    internal lateinit var injectedActions: Map<InjectedFragmentActionsKey, Function2<Fragment, Any, Unit>>

    /**
     * Supplies view factories and activity actions. Entries whose keys are trip-details views go
     * to the adapter, and three specific keys drive the summary and the alarm and live-navigation
     * pills.
     */
    @JvmSuppressWildcards
    @Inject
    internal lateinit var injectedViewsWithActionMap: Map<InjectedViewsKey, InjectedViewWithAction>

    @Inject
    lateinit var featureFlagsService: FeatureFlagsService

    /**
     * Replaced every time the trip observer gets a non-null trip. It must be assigned before
     * setUpTripDetailsRecyclerView reads it.
     */
    private lateinit var tripDetailAdapter: TripDetailAdapter

    /**
     * Assigned in onCreate, so any listener call before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var tripDetailsFragmentListener: TripDetailsFragmentListener

    /**
     * Lazy, so the injected map is read only after injection. The result is null when the key has
     * no entry, and that first result, null included, is cached.
     */
    private val createSmallHeaderSummaryInjectedViewWithAction by lazy {
        injectedViewsWithActionMap[InjectedViewsKey.TRIP_DETAILS_CREATE_SMALL_HEADER_SUMMARY]
    }
    private val createAlarmPillInjectedViewWithAction by lazy {
        injectedViewsWithActionMap[InjectedViewsKey.TRIP_DETAILS_CREATE_ALARM_HEADER_PILL]
    }
    private val liveNavigationPillInjectedViewWithAction by lazy {
        injectedViewsWithActionMap[InjectedViewsKey.TRIP_DETAILS_START_LIVE_NAVIGATION]
    }

    /**
     * Opens parking details for the leg's garage. With no garage or no attached activity it does
     * nothing. The navigation host is chosen in the order context, activity, parent fragment, and
     * it throws if none matches.
     */
    private fun legForParkAndRideAction(
        leg: TripUILeg.ParkAndRidUILeg,
        tripUI: TripUI
    ) {
        leg.garage?.let {
            val context = context
            val activity = activity ?: return@let
            val parentFragment = parentFragment

            val fragmentListener: FragmentNavigation = when {
                context is FragmentNavigation -> {
                    context
                }

                activity is FragmentNavigation -> {
                    activity
                }

                parentFragment is FragmentNavigation -> {
                    parentFragment
                }

                else -> {
                    throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
                }
            }

            // Prefers the actual arrival over the scheduled one. For example, scheduled 08:10 with
            // actual 08:14 gives 08:14, and only its time of day is passed on.
            val time = tripUI.arrival.actualTime ?: tripUI.arrival.scheduledTime

            val parkingDetailsFragment = ParkingDetailsFragment.newInstance(it, time.toLocalTime())

            fragmentListener.pushFragment(parkingDetailsFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = context
        val activity = activity
        val parentFragment = parentFragment

        // The first candidate implementing the listener wins, so a context that implements it
        // takes priority over a parent fragment.
        tripDetailsFragmentListener = when {
            context is TripDetailsFragmentListener -> {
                context
            }

            activity is TripDetailsFragmentListener -> {
                activity
            }

            parentFragment is TripDetailsFragmentListener -> {
                parentFragment
            }

            else -> {
                throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${TripDetailsFragmentListener::class.java.simpleName} interface")
            }
        }

        // Only starts loading; the trip arrives through selectTripUI, which is observed in
        // onViewCreated.
        viewModel.loadSelectedTripUi()

        context?.getString(
            R.string.mmp_search_journeyDetailsParking_occupancyIntervalHeadline,
            0,
            "",
            ""
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Returning true consumes every touch that reaches the root view, so it is not passed on
        // to views behind this fragment.
        view.setOnTouchListener { _, _ ->
            true
        }

        val headerLayout = binding.headerLayout
        // Sent on every view creation and paired with onTripDetailsFragmentDestroyView in
        // onDestroyView.
        tripDetailsFragmentListener.onTripDetailsFragmentViewCreated(headerLayout)

        // A missing argument bundle or key reads as false.
        val isLocalTrip = arguments?.getBoolean(KEY_IS_LOCAL_TRIP) ?: false
        val isRsEnabled = arguments?.getBoolean(KEY_IS_RS_ENABLED) ?: false

        // Null emissions are ignored, so the last drawn trip stays on screen. Each non-null trip
        // rebuilds every section, and the adapter is created first because the list setup reads
        // it.
        viewModel.selectTripUI.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }

            // Only entries whose keys count as trip-details views go to the adapter.
            val tripDetailsViews = injectedViewsWithActionMap
                .filterKeys { key -> key.isTripDetailsView() }
            tripDetailAdapter =
                TripDetailAdapter(it, isLocalTrip, tripDetailsViews, isRsEnabled, drawableDelegate)

            setUpTripDetailsDepartureTime(it)
            setUpTripDetailsHeader(it)
            setUpTripDetailsSmallHeaderSummary(it)
            setUpTripDetailsPillMenu(it)
            setUpTripDetailsRecyclerView(it)
        }

        viewModel.selectLeg.observe(viewLifecycleOwner) { leg ->
            selectLeg(leg)
        }

        // Acts only while a trip is loaded, because the parking screen needs that trip's arrival
        // time.
        viewModel.legForParkAndRideAction.observe(viewLifecycleOwner) { leg ->
            viewModel.selectTripUI.value?.let {
                legForParkAndRideAction(leg, it)
            }
        }

        // The emitted value may itself be null; otherwise it is called with the activity and the
        // current trip.
        viewModel.rsRoute.observe(viewLifecycleOwner) { rsRoute ->
            viewModel.selectTripUI.value?.let {
                rsRoute?.invoke(
                    Pair(
                        requireActivity(),
                        it
                    )
                )
            }
        }
    }

    /**
     * The host is notified before the superclass tears the view down.
     */
    override fun onDestroyView() {
        tripDetailsFragmentListener.onTripDetailsFragmentDestroyView()
        super.onDestroyView()
    }

    /**
     * The header names the destination of the last leg that carries origin and destination. If two
     * such legs exist, the later one's destination is used; with none, the name is null.
     */
    private fun setUpTripDetailsHeader(trip: TripUI) {
        val headerName = trip.legs
            .filterIsInstance<LegOriginDestination>()
            .lastOrNull()
            ?.destinationInfo
            ?.name

        binding.header.setViewData(
            headerName,
            trip.arrival.actualTime ?: trip.arrival.scheduledTime
        )
    }

    /**
     * The summary is shown only when an injected provider yields a TextView; otherwise the
     * placeholder is hidden.
     */
    private fun setUpTripDetailsSmallHeaderSummary(trip: TripUI) {
        // create injected view
        val summaryView = createSmallHeaderSummary()

        // inject view
        if (summaryView != null) {
            // fill the view with content
            summaryView.text =
                viewModel.getTripDetailsSummary(
                    trip.arrival.toDateTime(),
                    trip.duration,
                    trip.toTransferCount()
                )
            // add the summary view
            binding.smallHeaderPlaceholder.removeAllViews()
            // The earlier removeAllViews keeps a repeated trip emission from stacking a second
            // summary.
            binding.smallHeaderPlaceholder.addView(summaryView)
            binding.smallHeaderPlaceholder.visible()
        } else {
            binding.smallHeaderPlaceholder.gone()
        }
    }

    /**
     * Buttons are added in the order buy, alarm, live navigation. The first one created keeps its
     * inflated level, and each later one is set to Level2_Pill.
     */
    private fun setUpTripDetailsPillMenu(trip: TripUI) {
        val createdButtons = mutableListOf<ThemeButton>()

        val buyButton = createPillsMenuBuyButton(trip)
        if (buyButton != null) {
            createdButtons.add(buyButton)
        }

        val actionButton = createPillsMenuCreateAlarmButton(trip)
        if (actionButton != null) {
            // For example, with no fare payload and both injected pills present, the alarm keeps
            // its default level and only live navigation becomes Level2_Pill.
            if (createdButtons.isNotEmpty()) {
                actionButton.setLevel(ButtonLevel.Level2_Pill)
            }
            createdButtons.add(actionButton)
        }

        val liveNavigationButton = createPillsMenuLiveNavigationButton(trip)
        if (liveNavigationButton != null) {
            if (createdButtons.isNotEmpty()) {
                liveNavigationButton.setLevel(ButtonLevel.Level2_Pill)
            }
            createdButtons.add(liveNavigationButton)
        }
        // Old pills are removed before adding, so repeated trip emissions don't duplicate them.
        // With no buttons, the whole menu is hidden.
        if (createdButtons.isNotEmpty()) {
            binding.pillButtons.removeAllViews()
            createdButtons.forEach { button ->
                binding.pillButtons.addView(button)
            }
            binding.headerPillMenu.visible()
        } else {
            binding.headerPillMenu.gone()
        }
    }

    /**
     * Returns null when the alarm pill is disabled, the fragment has no context, or the provided
     * view is not a ThemeButton.
     */
    private fun createPillsMenuCreateAlarmButton(trip: TripUI): ThemeButton? {
        return if (isCreateAlarmPillButtonEnabled()) {
            val context = context ?: return null
            val dynamicAlarmPillView =
                createAlarmPillInjectedViewWithAction?.viewProvider?.invoke(context) as? ThemeButton
            if (dynamicAlarmPillView != null) {
                // Runs only for a button that was actually created, and passes that button to the
                // onboarding action.
                injectedActions[InjectedFragmentActionsKey.CONTEXTUAL_ONBOARDING_CONNECTION_ALARM]?.invoke(
                    this,
                    dynamicAlarmPillView
                )
                // The click runs the injected activity action with the activity and the trip
                // captured at creation, routed through doOnSingleClick with delay 1500.
                dynamicAlarmPillView.doOnSingleClick(delay = 1500) {
                    createAlarmPillInjectedViewWithAction?.activityAction?.invoke(
                        Pair(requireActivity(), trip)
                    )
                }
            }
            dynamicAlarmPillView
        } else {
            null
        }
    }

    /**
     * Same as the alarm pill, but gated only on a provider being present and with no onboarding
     * action.
     */
    private fun createPillsMenuLiveNavigationButton(trip: TripUI): ThemeButton? {
        return if (isLiveNavigationPillButtonEnabled()) {
            val context = context ?: return null
            val liveNavigationPillView =
                liveNavigationPillInjectedViewWithAction?.viewProvider?.invoke(context) as? ThemeButton
            if (liveNavigationPillView != null) {
                liveNavigationPillView.doOnSingleClick(delay = 1500) {
                    liveNavigationPillInjectedViewWithAction?.activityAction?.invoke(
                        Pair(requireActivity(), trip)
                    )
                }
            }
            liveNavigationPillView
        } else {
            null
        }
    }

    @SuppressLint("InflateParams")
    private fun createPillsMenuBuyButton(trip: TripUI): ThemeButton? {
        // The buy button exists only when the fare has a payload.
        return if (trip.fare.payload != null) {
            // create button
            val button = layoutInflater.inflate(
                R.layout.publictransport_trip_detail_header_pills_buy_ticket,
                null,
                false
            ) as ThemeButton

            // The click forwards this trip's fare to the host listener.
            button.setOnClickListener {
                purchaseTicketForTrip(trip.fare)
            }

            button
        } else {
            null
        }
    }

    /**
     * Returns null when there is no context, no provider, or the provided view is not a TextView.
     */
    private fun createSmallHeaderSummary(): TextView? {
        val context = context ?: return null

        val createSmallHeaderSummaryView =
            createSmallHeaderSummaryInjectedViewWithAction?.viewProvider?.invoke(context)

        return if (createSmallHeaderSummaryView is TextView) {
            createSmallHeaderSummaryView
        } else {
            null
        }
    }

    /**
     * Needs both the RS argument set to true and a provider for the alarm pill; a missing argument
     * counts as false.
     */
    private fun isCreateAlarmPillButtonEnabled(): Boolean {
        // Enable pill button if RS flag enabled and dynamic view provided
        return arguments?.getBoolean(KEY_IS_RS_ENABLED) == true &&
                createAlarmPillInjectedViewWithAction != null
    }

    private fun isLiveNavigationPillButtonEnabled(): Boolean {
        return liveNavigationPillInjectedViewWithAction != null
    }

    private fun setUpTripDetailsDepartureTime(trip: TripUI) {
        binding.departureTime.setViewData(trip)
    }

    private fun setUpTripDetailsRecyclerView(trip: TripUI) {
        // A new layout manager and adapter are attached on each trip emission.
        binding.tripDetailsList.layoutManager = LinearLayoutManager(requireContext())
        binding.tripDetailsList.adapter = tripDetailAdapter

        // Gives the view model the trip and the adapter's event sources, so list interactions
        // reach the view model.
        viewModel.setUpTripDetailsRecyclerViewEvents(
            trip,
            tripDetailAdapter.highlightedSteps,
            tripDetailAdapter.tripForTicketPurchase,
            tripDetailAdapter.legForParkAndRideAction,
            tripDetailAdapter.rsClickAction
        )
    }

    private fun selectLeg(leg: TripUILeg) {
        // Scrolls the list to the top before telling the host which leg was selected.
        binding.tripDetailsList.scrollToPosition(0)
        tripDetailsFragmentListener.onTripLegSelected(leg)
    }

    private fun purchaseTicketForTrip(fare: Fare) {
        tripDetailsFragmentListener.onTripPurchaseInitiated(fare)
    }

    companion object {
        private const val KEY_TRIP_ID = "key-trip-id"
        private const val KEY_IS_LOCAL_TRIP = "key-is-local-trip"
        private const val KEY_IS_RS_ENABLED = "key-is-rs-enabled"

        /**
         * Stores the trip id and both flags in the arguments, which the framework keeps across
         * fragment recreation. onViewCreated and isCreateAlarmPillButtonEnabled read the flags
         * from there.
         */
        fun newInstance(tripId: String, localTrip: Boolean, isRsEnabled: Boolean) =
            TripDetailFragment().apply {
                arguments = Bundle(2).apply {
                    putString(KEY_TRIP_ID, tripId)
                    putBoolean(KEY_IS_LOCAL_TRIP, localTrip)
                    putBoolean(KEY_IS_RS_ENABLED, isRsEnabled)
                }
            }
    }
}

/*
 * Shows public transport trip search results and switches between a loading view, the result list
 * and an info view, based on the states that ConnectionsViewModel emits. The fragment is also the
 * adapter's OnTripListener, so taps come back here: a price tap starts booking through the
 * configured provider's SDK, a trip tap stores the trip and pushes the detail screen, and a
 * load-more tap goes to the view model. isRsEnabled and totalTripsCount are cached from observed
 * data and later handed to the detail screen. Swipe refresh is turned off while paused, and the
 * extended FAB briefly extends on results, on resume and when brought to front.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.meltarel.publictransport.model.api.Fare
import com.meltarel.publictransport.model.api.TicketingPayload
import com.meltarel.ticketing.MultiModalBookable
import com.meltarel.viewinjection.InjectedFragmentActionsKey
import com.meltarel.viewinjection.InjectedViewWithAction
import com.meltarel.viewinjection.InjectedViewsKey
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.msp.Navigator
import com.cynenix.msp.book.Bookable
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.navigation.FragmentOnFrontListener
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.publictransport.PublictransportConfiguration
import com.cynenix.publictransport.R
import com.cynenix.publictransport.databinding.PublictransportFragmentConnectionsBinding
import com.cynenix.publictransport.screens.trip.connections.TripResponse
import com.cynenix.publictransport.screens.trip.detail.TripDetailContainerFragment
import com.cynenix.publictransport.screens.trip.detail.usecases.StoreRestoreTripUiUseCase
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter
import com.cynenix.publictransport.screens.trip.models.ui.ApiError
import com.cynenix.publictransport.screens.trip.models.ui.ConnectionTimeout
import com.cynenix.publictransport.screens.trip.models.ui.ErrorFilterMissing
import com.cynenix.publictransport.screens.trip.models.ui.NoSearchResults
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.search.MspCategoryType
import com.cynenix.theme.extensions.gone
import com.cynenix.theme.extensions.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.net.UnknownHostException
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
internal class ConnectionsFragment : Hilt_ConnectionsFragment(R.layout.publictransport_fragment_connections), OnTripListener,
    FragmentOnFrontListener {

    private val checkInjectedKey: Boolean by lazy {
        requireArguments().getBoolean(KEY_CHECK_INJECTED_KEY)
    }

    private val viewModel: ConnectionsViewModel by viewModels()

    private val binding: PublictransportFragmentConnectionsBinding by viewBinding(PublictransportFragmentConnectionsBinding::bind)

    @Inject
    lateinit var ptConfig: PublictransportConfiguration

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var mspSdks: Map<String, @JvmSuppressWildcards Bookable>

    @Inject
    lateinit var featureFlagsService: FeatureFlagsService

    @Inject
    internal lateinit var tripTimeFormatter: TripTimeFormatter

    @Inject
    internal lateinit var storeRestoreTripUiUseCase: StoreRestoreTripUiUseCase

    @Inject
    internal lateinit var injectedActions: Map<InjectedFragmentActionsKey, @JvmSuppressWildcards Function2<Fragment, Any, Unit>?>

    @Inject
    lateinit var injectedViewsWithActionMap: Map<InjectedViewsKey, @JvmSuppressWildcards InjectedViewWithAction>

    private lateinit var connectionsAdapter: ConnectionsAdapter

    /**
     * Stays false until rsFeatureActive first emits. It decides whether showTripResults scrolls
     * past the first row and is passed on to the detail screen.
     */
    private var isRsEnabled: Boolean = false

    /**
     * Set from each successful result. extendFab does nothing while it is 0, and it is passed to
     * the detail screen as the total count.
     */
    private var totalTripsCount: Int = 0

    // Resolves the navigation host from the context, the activity or the parent fragment
    private val navigation: FragmentNavigation
        get() = when {
            // Checked in this order on every access, so the context wins over the activity, which
            // wins over the parent fragment. If none of them implement FragmentNavigation, the
            // getter throws.
            context is FragmentNavigation -> context as FragmentNavigation
            activity is FragmentNavigation -> activity as FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
            else -> throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the " +
                    FragmentNavigation::class.java.simpleName + " interface"
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Caches the flag so that later calls can read it synchronously. Because it is bound to
        // viewLifecycleOwner, it stops updating once the view is destroyed.
        viewModel.rsFeatureActive.observe(viewLifecycleOwner) { isRsEnabled = it }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission builds a new adapter. This observer is registered before the observers
        // that use connectionsAdapter, which is lateinit and throws if a state reaches it before
        // the adapter exists.
        viewModel.ptModalityIconsFeatureActive.observe(viewLifecycleOwner, this::setUpAdapter)

        binding.connectionsSwipeRefreshLayout.setOnRefreshListener {
            // refreshTripSearch returns false when no new search starts. The spinner is cleared
            // here because no state will arrive to clear it.
            if (!viewModel.refreshTripSearch()) {
                hideRefresh()
            }
        }

        viewModel.tripResponse.observe(viewLifecycleOwner) {
            when (it) {
                is ConnectionsViewModel.TripResponseState.Loading -> showProgress(it.isLoading)
                is ConnectionsViewModel.TripResponseState.Success -> showTripResults(it.tripResponse, it.loadMoreTextType)
                is ConnectionsViewModel.TripResponseState.Failed -> showError(it.throwable)
                is ConnectionsViewModel.TripResponseState.FailedWhileLoadMore ->
                    showErrorWhileLoadingMoreTrips(
                        it.throwable,
                        it.loadMoreType
                    )
                is ConnectionsViewModel.TripResponseState.Empty -> showNoConnectionsEmptyView()
                is ConnectionsViewModel.TripResponseState.NoMoreTrips -> showNoMoreTripsErrorMessage()
                is ConnectionsViewModel.TripResponseState.ErrorWithFilterMissing -> showNoConnectionsFilterMissing()
            }
        }

        viewModel.loadMoreButtonState.observe(viewLifecycleOwner) { syncLoadMoreButtonState(it) }
    }

    private fun setUpAdapter(showModalityIcon: Boolean) {
        // Stable IDs are enabled, and the list has no item animator. Replacing the list therefore
        // rebinds rows in place without change animations.
        connectionsAdapter = ConnectionsAdapter(
            this,
            this,
            showModalityIcon,
            tripTimeFormatter
        ).also { it.setHasStableIds(true) }

        binding.fragmentConnectionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            adapter = connectionsAdapter
        }
    }

    private fun hideRefresh() {
        binding.connectionsSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * The info view and the list are hidden whether show is true or false. On false only the
     * spinner and refresh indicator go away, so the list stays hidden until a Success state
     * reappears. On true a focus event is sent so accessibility services move to the loading view.
     */
    private fun showProgress(show: Boolean) {
        extendedFab?.hide()
        binding.fragmentConnectionsInfo.gone()
        binding.fragmentConnectionsRecyclerView.gone()
        binding.fragmentConnectionsLoading.root.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            hideRefresh()
        } else {
            binding.fragmentConnectionsLoading.root.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun onPriceClicked(fare: Fare, isPriceBtnExperiment: Boolean) {
        // Nothing happens when the fare has no payload or when the SDK found under
        // ptConfig.providerId is not a MultiModalBookable.
        if (fare.payload != null) {
            (mspSdks[ptConfig.providerId] as? MultiModalBookable)?.startBooking(
                fare.payload as TicketingPayload,
                navigation
            )
        }
    }

    private fun showError(error: Throwable) {
        // API failures and unresolved hosts show ApiError. Anything else is logged and shown as
        // ConnectionTimeout. Both retry through onTripSearchReply.
        if (error is CynenixApiException || error is UnknownHostException) {
            binding.fragmentConnectionsInfo.setup(ApiError(buttonAction = ::onTripSearchReply))
        } else {
            Timber.e(error)
            binding.fragmentConnectionsInfo.setup(ConnectionTimeout(buttonAction = ::onTripSearchReply))
        }
        visualizeInfoView()
        if (binding.connectionsSwipeRefreshLayout.isRefreshing) {
            hideRefresh()
        }
    }

    private fun showErrorWhileLoadingMoreTrips(error: Throwable, type: LoadMoreType?) {
        // With a null type no row can be updated, so the error is dropped.
        type?.let {
            connectionsAdapter.updateLoadMoreButtonState(
                LoadMoreBtnState(
                    it, error = error
                )
            )
        }
    }

    private fun onTripSearchReply() {
        // Retry buttons call forceRefreshTripSearch rather than the swipe path's
        // refreshTripSearch, whose Boolean result would be ignored here.
        viewModel.forceRefreshTripSearch()
    }

    private fun showNoMoreTripsErrorMessage() {
        // requireNotNull throws if this runs while the fragment has no view.
        Snackbar.make(
            requireNotNull(view),
            R.string.publictransport_connectiontionmaster_no_additional_trips_found,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    private fun showNoConnectionsEmptyView() {
        binding.fragmentConnectionsInfo.setup(
            NoSearchResults(
                buttonAction = ::onTripSearchReply
            )
        )
        visualizeInfoView()
    }

    private fun showNoConnectionsFilterMissing() {
        binding.fragmentConnectionsInfo.setup(
            ErrorFilterMissing(
                buttonAction = ::openFilterPage
            )
        )
        visualizeInfoView()
    }

    private fun openFilterPage() {
        // A null pair means nothing is opened. The first value is passed as origin and the second
        // as destination, with the public transport category.
        viewModel.searchOriginAndDestination?.let {
            startActivity(
                navigator.tripSearch(
                    it.first,
                    it.second,
                    MspCategoryType.PublicTransport,
                    true
                )
            )
        }
    }

    /**
     * Shared by every error and empty state. It leaves only the info view visible and hides the
     * FAB.
     */
    private fun visualizeInfoView() {
        extendedFab?.hide()
        binding.fragmentConnectionsRecyclerView.gone()
        binding.fragmentConnectionsLoading.root.gone()
        binding.fragmentConnectionsInfo.visible()
    }

    private fun showTripResults(tripResponse: TripResponse.Success, loadMoreTextType: LoadMoreTextType) {
        // Stored before the FAB logic so that later extendFab calls and trip taps see the new
        // count.
        totalTripsCount = tripResponse.trips.count()
        extendedFab?.run {
            show()
            // Extending waits for the next pre-draw so the FAB has been laid out. It shrinks again
            // 6000 ms later.
            doOnPreDraw {
                extend()
                postDelayed({
                    shrink()
                }, 6000)
                // Runs only if the injected map has an action for this key; a null entry is
                // skipped. The action receives this fragment and the FAB.
                injectedActions[InjectedFragmentActionsKey.CONTEXTUAL_ONBOARDING_TIME_FRAME_ALARM]?.invoke(
                    this@ConnectionsFragment,
                    this
                )
            }
        }

        // Set before submitList so that rows bound for the new list use the current text type.
        connectionsAdapter.updateLoadMoreTextType(loadMoreTextType)

        // The callback runs after the diffed list has been committed. Swapping views there avoids
        // showing the list before its rows are updated.
        connectionsAdapter.submitList(tripResponse.trips.map { TripViewModel(it) }) {
            binding.fragmentConnectionsRecyclerView.visible()
            binding.fragmentConnectionsInfo.gone()
            binding.fragmentConnectionsLoading.root.gone()

            // Applies only when the response type is null and RS is on. For example, scrolling to
            // position 1 with offset 0 puts the second row at the top, so row 0 sits just above
            // the viewport.
            if ((tripResponse.type == null) && isRsEnabled) {
                (binding.fragmentConnectionsRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    1,
                    0
                )
            }

            if (binding.connectionsSwipeRefreshLayout.isRefreshing) {
                hideRefresh()
            }
        }
    }

    override fun onTripClicked(trip: TripUI, position: Int) {
        // Taps are ignored while detached. The trip is stored with the last search's via station
        // before the push, so the detail screen can restore it.
        if (activity != null) {
            storeRestoreTripUiUseCase.storeTripUI(trip.copy(viaStation = viewModel.lastSearchDirection?.viaStation))
            // The tapped position and totalTripsCount, for example 3 of 10, are passed with the
            // trip id and isRsEnabled.
            navigation.pushFragment(
                TripDetailContainerFragment.newInstance(trip.id, false, isRsEnabled, position, totalTripsCount)
            )
        }
    }

    private fun syncLoadMoreButtonState(loadMoreBtnState: LoadMoreBtnState) {
        connectionsAdapter.updateLoadMoreButtonState(loadMoreBtnState)
    }

    override fun onLoadMoreTrips(type: LoadMoreType) {
        viewModel.loadMoreTrips(type)
    }

    override fun onPause() {
        super.onPause()
        // Turned off while paused so that a swipe cannot start a search in the background.
        // onResume turns it back on.
        binding.connectionsSwipeRefreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        binding.connectionsSwipeRefreshLayout.isEnabled = true
        // Re-extends the FAB each time the fragment returns to the foreground, as long as trips
        // were shown.
        extendFab()
    }

    //========= FAB ===========//
    private var extendedFab: ExtendedFloatingActionButton? = null
    private fun extendFab() {
        // With zero trips the FAB is left alone. The extend and shrink steps match those in
        // showTripResults but skip the injected action.
        if (totalTripsCount > 0) {
            extendedFab?.run {
                doOnPreDraw {
                    extend()
                    postDelayed({
                        shrink()
                    }, 6000)
                }
            }
        }
    }

    override fun onBroughtToFront() {
        // Called by the navigation host when this fragment is back on top, so the FAB behaves as
        // it does on resume.
        extendFab()
    }

    companion object {

        private const val KEY_CHECK_INJECTED_KEY: String = "key_check_injected_key"

        /**
         * Always writes the flag into the arguments, so checkInjectedKey's requireArguments call
         * finds them. The flag defaults to true.
         */
        fun newInstance(checkInjectedKey: Boolean = true): ConnectionsFragment =
            ConnectionsFragment().apply {
                arguments = bundleOf(
                    KEY_CHECK_INJECTED_KEY to checkInjectedKey
                )
            }
    }
}

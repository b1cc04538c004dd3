/*
 * Shows the signed-in user's bookings as a sectioned list with pull-to-refresh, or a sign-in
 * prompt and empty state when signed out, plus a sign-out menu item and a direct purchase button.
 * All screen state comes from BookingsViewModel LiveData observed in onViewCreated. onResume and
 * onHiddenChanged ask the view model to refresh only when LoginManager reports a session, and
 * onResume also consumes a shop URI passed in the arguments once. Navigation is looked up when
 * needed from the context, activity or parent fragment, and one of them must implement
 * FragmentNavigation or the lookup throws.
 */
package com.cynenix.mobility.screens.book

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.meltarel.subscriptions.screens.SubscriptionsFragment
import com.cynenix.R
import com.cynenix.databinding.MobilityFragmentBookingsBinding
import com.cynenix.mobility.screens.book.adapter.ActiveBookingsAdapterItem
import com.cynenix.mobility.screens.book.adapter.BookingsAdapterItem
import com.cynenix.mobility.screens.book.adapter.BookingsAdapter
import com.cynenix.mobility.screens.book.adapter.ButtonAdapterItem
import com.cynenix.mobility.screens.book.adapter.SectionHeaderAdapterItem
import com.cynenix.mobility.tracking.BookingTrigger
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.Resource
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.user.LoginManager
import com.cynenix.utils.combineLatest

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Scheduler

import javax.inject.Inject

@AndroidEntryPoint
public class BookingsFragment :
    Hilt_BookingsFragment(R.layout.mobility_fragment_bookings),
    ThemeDialogClickListener {
    @Inject
    @SchedulerMain public lateinit var mainScheduler: Scheduler

    @Inject
    @SchedulerIo public lateinit var ioScheduler: Scheduler

    @Inject
    public lateinit var loginManager: LoginManager

    private val viewModel: BookingsViewModel by viewModels()

    /**
     * Assigned in onViewCreated, so the bookings observer and showBookings must not run before the
     * view exists.
     */
    private lateinit var adapter: BookingsAdapter

    /**
     * Kept as a field so setLoading can detach and reattach this same instance.
     */
    private val swipeRefreshListener =
        SwipeRefreshLayout.OnRefreshListener { viewModel.refresh(BookingTrigger.PullToRefresh) }

    private val binding by viewBinding(MobilityFragmentBookingsBinding::bind)

    /**
     * Reads the optional shop URI, asks the view model to handle it once the authority is known,
     * then drops it from the arguments.
     */
    private fun handleTicketDeeplinkUri() {
        val shopUri = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                // API 33 and above use the typed overload; older releases use the untyped call and
                // a safe cast, so a non-Uri value becomes null and nothing is handled.
                it.getParcelable(TICKET_TAB_SHOP_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(TICKET_TAB_SHOP_URI) as? Uri
            }
        }
        // Resolves navigation before observing, so a host without FragmentNavigation fails here
        // even if the authority never loads.
        shopUri?.let {
            val navigation = when {
                context is FragmentNavigation -> requireContext() as FragmentNavigation
                activity is FragmentNavigation -> requireActivity() as FragmentNavigation
                parentFragment is FragmentNavigation -> requireParentFragment() as FragmentNavigation
                else -> error("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
            }
            // The authority loads off the main thread: the link is handled once it is known.
            viewModel.isAuthorityAvailable.observe(viewLifecycleOwner) { _ ->
                viewModel.handleTicketDeeplinkUri(
                    uri = it,
                    fragmentNavigation = navigation,
                )
            }
        }
        // Removing the key stops later onResume calls from handling the same link again; the
        // observer already holds the URI.
        arguments?.remove(TICKET_TAB_SHOP_URI)
    }

    /**
     * Only the sign-out dialog's tag triggers logout; clicks from dialogs with any other tag are
     * ignored.
     */
    override fun onPrimaryClick(
        tag: String?,
        extra: Bundle?,
    ) {
        if (tag == LOGOUT_DIALOG_TAG) {
            viewModel.logout()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.mobilityFragmentSignInButton.setOnClickListener { loginManager.startLogin() }

        // Stable ids let the RecyclerView match rows across list updates by id rather than by
        // position.
        adapter = BookingsAdapter(ioScheduler, mainScheduler).apply { setHasStableIds(true) }
        binding.mobilityFragmentBookingsRecyclerView.adapter = adapter

        binding.mobilityFragmentBookingsSwipeRefreshLayout.setOnRefreshListener(
            swipeRefreshListener
        )

        // Invalidating the menu reruns onCreateOptionsMenu, which updates the sign-out item's
        // visibility.
        viewModel.isUserLoggedIn.observe(viewLifecycleOwner) { loggedIn ->
            renderLogin(loggedIn)
            activity?.invalidateOptionsMenu()
        }

        // Any status can carry an error, but only SUCCESS replaces the list contents.
        viewModel.bookings.observe(viewLifecycleOwner) { resource ->

            if (resource.status == Resource.Status.SUCCESS) {
                val data = resource.data
                if (data.isNullOrEmpty()) {
                    toggleEmptyView(true)
                } else {
                    toggleEmptyView(false)
                    showBookings(resource.data ?: emptyList())
                }
            }

            // Errors delivered while the fragment is not resumed are dropped, not shown later.
            if (isResumed) {
                resource.error?.let(::showError)
            }

            // Whatever the status, an adapter with no items keeps the empty state visible, for
            // example during the first LOADING emission.
            if (adapter.itemCount < 1) {
                toggleEmptyView(true)
            }
            // Every status other than LOADING stops the refresh spinner, including failures.
            setLoading(resource.status == Resource.Status.LOADING)
        }

        setUpDirectPurchaseButton()
        setupAppBar()
    }

    /**
     * Showing a hidden fragment does not call onResume, so the refresh happens here with the
     * ViewLoading trigger.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden.not()) {
            updateView(BookingTrigger.ViewLoading)
        }
    }

    /*
     * We want to be able to toggle the visibility of the sign out menu item depending on
     * whether the user has an active session or not
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the sign-out item is not shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        // Clearing first keeps repeated invalidations from adding the menu items twice.
        menu.clear()

        inflater.inflate(R.menu.bookings_menu, menu)

        val signOutMenuItem = menu.findItem(R.id.action_menu_sign_out)
        // A login state that is still null counts as signed out, so the item starts hidden.
        signOutMenuItem.isVisible = viewModel.isUserLoggedIn.value == true

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_menu_sign_out -> {
            logout()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Sets up the toolbar without a home button and ties pull-to-refresh to the app bar's offset.
     */
    private fun setupAppBar() {
        binding.appbar.apply {
            setupAppbar(
                activity = requireAppCompatActivity(),
                homeEnabled = false
            )
            // Pull-to-refresh works only while the app bar is fully expanded, that is when its
            // offset is 0.
            addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { _, offset ->
                    binding.mobilityFragmentBookingsSwipeRefreshLayout.isEnabled = offset == 0
                }
            )
        }
    }

    /**
     * Only shows the confirmation dialog; the sign-out itself runs in onPrimaryClick when its
     * primary button is pressed.
     */
    private fun logout() {
        ThemeDialogFragment.createInstance(
            getString(R.string.mmp_account_signOut_phone_title),
            getString(R.string.mmp_account_signOut_phone_description),
            getString(R.string.mmp_account_signOut_phone_yes),
            getString(R.string.mmp_account_signOut_phone_cancel),
            null,
            null,
            LOGOUT_DIALOG_TAG,
            null
        ).show(childFragmentManager, LOGOUT_DIALOG_TAG)
    }

    override fun onResume() {
        super.onResume()
        // No trigger is passed, so the view model's refresh receives null.
        updateView()

        handleTicketDeeplinkUri()
    }

    /**
     * Reads the session from LoginManager directly, not from the view model's LiveData, and
     * refreshes only when signed in.
     */
    private fun updateView(bookingTrigger: BookingTrigger? = null) {
        if (loginManager.isLoggedIn()) {
            viewModel.refresh(bookingTrigger)
            renderLogin(true)
        } else {
            renderLogin(false)
        }
    }

    /**
     * Enables refresh, hides the sign-in button and picks the empty-state text and image for the
     * given session state.
     */
    private fun renderLogin(loggedIn: Boolean) {
        binding.mobilityFragmentBookingsSwipeRefreshLayout.isEnabled = loggedIn
        binding.mobilityFragmentSignInButton.isVisible = loggedIn.not()
        binding.mobilityFragmentBookingsEmptyViewText.text =
            if (loggedIn) {
                getString(R.string.mi_bookings_activeBookings_signedInEmpty_copyText)
            } else {
                // The signed-out branch also forces the empty state visible as it picks the text.
                toggleEmptyView(true)
                getString(R.string.mi_bookings_activeBookings_signedOut_copyText)
            }
        binding.mobilityFragmentBookingsEmptyViewImage.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (loggedIn) {
                    R.drawable.mobility_ticket_illustration
                } else {
                    R.drawable.mobility_empty_state_illustration
                }
            )
        )
    }

    /**
     * Builds section header 0 for items whose validity type is not Future (a null status counts),
     * header 1 for Future items, and header 2 with a subscriptions button if any item has a
     * subscription id. For example, A current, B future and C current with a subscription give
     * [H0, A, C, H1, B, H2, button].
     */
    private fun showBookings(bookings: List<ActiveBookingsAdapterItem>) {
        val adapterItems: MutableList<BookingsAdapterItem> = mutableListOf()

        with(bookings) {
            val activeQrLoopTags = filterNot {
                it.activeBookItem.validityStatus()?.type == ActiveBookItem.ValidityStatusType.Success.Future
            }
            if (activeQrLoopTags.isNotEmpty()) {
                adapterItems.add(SectionHeaderAdapterItem(0))
                adapterItems.addAll(activeQrLoopTags)
            }

            val upcomingFixedTrips = filter {
                it.activeBookItem.validityStatus()?.type == ActiveBookItem.ValidityStatusType.Success.Future
            }
            if (upcomingFixedTrips.isNotEmpty()) {
                adapterItems.add(SectionHeaderAdapterItem(1))
                adapterItems.addAll(upcomingFixedTrips)
            }

            if (any { it.activeBookItem.subscriptionId() != null }) {
                adapterItems.add(SectionHeaderAdapterItem(2))
                adapterItems.add(
                    ButtonAdapterItem(
                        {
                            val navigation = when {
                                context is FragmentNavigation -> requireContext() as FragmentNavigation
                                activity is FragmentNavigation -> requireActivity() as FragmentNavigation
                                parentFragment is FragmentNavigation -> requireParentFragment() as FragmentNavigation
                                else -> error("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
                            }
                            // Opens the subscriptions screen on the resolved navigation stack.
                            navigation.pushFragment(SubscriptionsFragment.newInstance())
                        },
                        title = R.string.mi_bookings_activeBookings_manageSubscriptions_headline,
                        subtitle = R.string.mi_bookings_activeBookings_manageSubscriptions_copyText,
                        drawableLeft = R.drawable.mobility_ic_icons_subscription,
                        drawableRight = R.drawable.msp_ic_arrow
                    )
                )
            }
        }

        val layoutManager =
            binding.mobilityFragmentBookingsRecyclerView.layoutManager as LinearLayoutManager
        // Captured before the new list is applied, so after the update the list returns to the row
        // that was first in full view.
        val scrollPos = layoutManager.findFirstCompletelyVisibleItemPosition()

        adapter.submitList(adapterItems) {
            layoutManager.scrollToPositionWithOffset(scrollPos, 0)
        }
    }

    /**
     * The click resolves navigation when it happens, and the container is shown only when the user
     * is signed in, the ticket is active and the authority is available.
     */
    private fun setUpDirectPurchaseButton() {
        binding.klimaTicketButton.setOnClickListener {
            val navigation = when {
                context is FragmentNavigation -> requireContext() as FragmentNavigation
                activity is FragmentNavigation -> requireActivity() as FragmentNavigation
                parentFragment is FragmentNavigation -> requireParentFragment() as FragmentNavigation
                else -> error("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
            }
            viewModel.onKlimaTicketClicked(navigation)
        }
        combineLatest(
            viewModel.isUserLoggedIn,
            viewModel.isKlimaTicketActive,
            viewModel.isAuthorityAvailable
        )
            .observe(viewLifecycleOwner) {
                // All three values must be true; any false one hides the whole button container.
                binding.buttonContainer.isVisible = it.first && it.second && it.third
            }
    }

    /**
     * Sets the spinner from the bookings status, taking the listener off during the change and
     * putting the same listener back afterwards.
     */
    private fun setLoading(isLoading: Boolean) {

        binding.mobilityFragmentBookingsSwipeRefreshLayout.run {
            setOnRefreshListener(null)
            isRefreshing = isLoading
            setOnRefreshListener(swipeRefreshListener)
        }
    }

    private fun showError(throwable: Throwable) {
        val message = getString(R.string.book_active_show_label_error)
        // The message of a CynenixApiException is used, either the throwable itself or its direct
        // cause; any other error, or a null message, falls back to the generic error string.
        val errorMessage = when (throwable) {
            is CynenixApiException -> throwable.message
            else -> when (val cause = throwable.cause) {
                is CynenixApiException -> cause.message
                else -> null
            }
        } ?: message
        // Called only from the bookings observer while resumed, so requireView has a view to
        // attach the snackbar to.
        Snackbar.make(requireView(), errorMessage, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The empty state and the list are always toggled together, so exactly one of them is visible.
     */
    private fun toggleEmptyView(isVisible: Boolean) {
        if (isVisible) {
            binding.mobilityFragmentBookingsEmptyStateGroup.visibility = View.VISIBLE
            binding.mobilityFragmentBookingsRecyclerView.visibility = View.GONE
        } else {
            binding.mobilityFragmentBookingsEmptyStateGroup.visibility = View.GONE
            binding.mobilityFragmentBookingsRecyclerView.visibility = View.VISIBLE
        }
    }

    public companion object {

        /**
         * Used both as the dialog's fragment tag and to recognise its click in onPrimaryClick.
         */
        private const val LOGOUT_DIALOG_TAG = "sign_out"

        /**
         * Argument key whose value is read as a Uri in handleTicketDeeplinkUri.
         */
        private const val TICKET_TAB_SHOP_URI: String = "TICKET_TAB_SHOP_URI"
    }
}

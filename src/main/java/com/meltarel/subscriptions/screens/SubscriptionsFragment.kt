/*
 * Shows the user's subscriptions as a list driven by SubscriptionsViewModel. Lifecycle moments and
 * taps go to the view model through send as SubscriptionsViewEvent values. Each
 * SubscriptionsViewState it emits comes back through handleSubscriptionResult, which switches
 * between the empty state, the loading indicator and the list. A Failure also opens a retry
 * dialog, whose buttons are matched back here by the tag "errorDialog". LaunchDetails pushes a
 * details screen through whichever host implements FragmentNavigation.
 */
package com.meltarel.subscriptions.screens

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltarel.subscriptions.R
import com.meltarel.subscriptions.databinding.MobilityFragmentSubscriptionsBinding
import com.meltarel.subscriptions.screens.details.SubscriptionDetailsFragment
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.divider.ThemeMiddleListItemDivider
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionsFragment :
    Hilt_SubscriptionsFragment(R.layout.mobility_fragment_subscriptions),
    ThemeDialogClickListener {
    private val binding by viewBinding(MobilityFragmentSubscriptionsBinding::bind)

    internal val viewModel by viewModels<SubscriptionsViewModel>()

    /**
     * Built on first use in setUpRecyclerView and reused after that; every item tap becomes
     * SubscriptionItemClicked for the view model.
     */
    private val subscriptionsAdapter by lazy {
        SubscriptionsAdapter {
            viewModel.send(SubscriptionsViewEvent.SubscriptionItemClicked(it))
        }
    }

    companion object {
        fun newInstance() = SubscriptionsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        setUpRecyclerView()
        // Runs after the app bar and list are set up, so any state rendered finds its views ready.
        startObserving()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from the details screen, so the view model gets
        // a chance to refresh.
        viewModel.send(SubscriptionsViewEvent.ViewResumed)
    }

    private fun setUpRecyclerView() = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = subscriptionsAdapter
        addItemDecoration(ThemeMiddleListItemDivider(requireContext(), subscriptionsAdapter))
    }

    /**
     * Tied to viewLifecycleOwner rather than the fragment, so rendering follows the view's
     * lifetime.
     */
    private fun startObserving() = viewModel.observe(viewLifecycleOwner, ::handleSubscriptionResult)

    internal fun handleSubscriptionResult(data: SubscriptionsViewState) {
        when (data) {
            SubscriptionsViewState.Empty -> toggleViews(data)
            is SubscriptionsViewState.Failure -> {
                toggleViews(data)
                // Failure shows the empty state behind the dialog; the dialog's retry button sends
                // DialogRetryClicked.
                createAndShowErrorDialog()
            }
            SubscriptionsViewState.Loading -> toggleViews(data)
            is SubscriptionsViewState.Success -> {
                toggleViews(data)
                val list = data.list
                subscriptionsAdapter.submitList(list)
                // Tracking gets the same list that was just submitted to the adapter.
                viewModel.trackSubscriptions(list)
            }
            is SubscriptionsViewState.LaunchDetails -> {
                // Checks the context first, then the activity, then the parent fragment, and uses
                // the first one that implements FragmentNavigation; it throws if none does.
                val fragmentNavigation = when {
                    context is FragmentNavigation -> context as FragmentNavigation
                    activity is FragmentNavigation -> activity as FragmentNavigation
                    parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
                    else -> throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
                }
                fragmentNavigation.pushFragment(SubscriptionDetailsFragment.newInstance(data.item))
            }
        }
    }

    private fun toggleViews(data: SubscriptionsViewState) {
        binding.apply {
            // For Empty, Failure, Loading and Success, exactly one of the three views is visible.
            // LaunchDetails never calls this method, so the current views stay as they are.
            this.emptyState.visibility = if (data is SubscriptionsViewState.Empty || data is SubscriptionsViewState.Failure) View.VISIBLE else View.GONE
            this.loadingIndicator.visibility = if (data is SubscriptionsViewState.Loading) View.VISIBLE else View.GONE
            this.recyclerView.visibility = if (data is SubscriptionsViewState.Success) View.VISIBLE else View.GONE
        }
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        super.onPrimaryClick(tag, extra)
        // The tag must match the one passed to show in createAndShowErrorDialog; clicks from other
        // dialogs only reach super.
        if (tag == "errorDialog") {
            viewModel.send(SubscriptionsViewEvent.DialogRetryClicked)
        }
    }

    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        super.onSecondaryClick(tag, extra)
        if (tag == "errorDialog") {
            // Cancelling the error dialog leaves the screen as if back were pressed.
            requireActivity().onBackPressed()
        }
    }

    private fun createAndShowErrorDialog() {
        // The strings are the title, message, retry label and cancel label, in that order; the
        // dialog is shown on childFragmentManager under "errorDialog".
        ThemeDialogFragment.createInstance(
            getString(R.string.mi_bookings_subscriptions_error_title),
            getString(R.string.mi_bookings_subscriptions_error_copy),
            getString(R.string.mmp_global_cta_tryAgain),
            getString(R.string.theme_dialog_cancel)
        ).show(childFragmentManager, "errorDialog")
    }

    private fun setupAppBar() {
        binding.appbar.apply {
            setupAppbar(requireAppCompatActivity())
            // The app bar's navigation icon acts the same as the back button.
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
    }
}

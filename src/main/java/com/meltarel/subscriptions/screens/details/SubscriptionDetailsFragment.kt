/*
 * Shows one SubscriptionItem: its title in the app bar, its description as text, and its
 * properties in a list with dividers. newInstance puts the item into the fragment's arguments, and
 * a lazy property reads it back from there once. onCreate passes the item to the view model for
 * tracking before any view exists. onViewCreated then fills the app bar and the list in that
 * order. A missing item gives a null title, null text and an empty list.
 */
package com.meltarel.subscriptions.screens.details

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.meltarel.subscriptions.R
import com.meltarel.subscriptions.databinding.FragmentSubscriptionDetailsBinding
import com.meltarel.subscriptions.model.SubscriptionItem
import com.cynenix.theme.recyclerview.DividerItemDecoration
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionDetailsFragment : Hilt_SubscriptionDetailsFragment(R.layout.fragment_subscription_details) {

    private val binding: FragmentSubscriptionDetailsBinding by viewBinding(FragmentSubscriptionDetailsBinding::bind)

    private val subscriptionDetailsAdapter = SubscriptionDetailsAdapter()

    /**
     * Read lazily on first use, which is normally onCreate; null if there are no arguments or
     * nothing under the key is a SubscriptionItem.
     */
    private val subscription: SubscriptionItem? by lazy {
        arguments?.let {
            // API 33 and up use the typed overload; older versions use the deprecated one with a
            // safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable(EXTRA_SUBSCRIPTION, SubscriptionItem::class.java)
            else
                @Suppress("DEPRECATION")
                it.getParcelable(EXTRA_SUBSCRIPTION) as? SubscriptionItem
        }
    }

    private val viewModel: SubscriptionDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, not onViewCreated, so rebuilding the view from the back stack does not
        // report again.
        viewModel.trackSubscription(subscription)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBar()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.rvSubscriptionDetails.apply {
            adapter = subscriptionDetailsAdapter
            addItemDecoration(
                DividerItemDecoration(
                    this,
                    setDrawLastItem = true
                )
            )
        }

        // A null item or null properties gives an empty list.
        subscriptionDetailsAdapter.submitList(
            subscription?.properties.orEmpty()
        )
    }

    private fun setupAppBar() {
        binding.appbar.apply {
            setupAppbar(requireAppCompatActivity())
            title = subscription?.title
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        binding.copyText.text = subscription?.description
    }

    companion object {
        private const val EXTRA_SUBSCRIPTION = "subscription"

        /**
         * The item goes in the arguments Bundle so that the system can restore it when it
         * recreates the fragment.
         */
        fun newInstance(subscription: SubscriptionItem): SubscriptionDetailsFragment = SubscriptionDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_SUBSCRIPTION, subscription)
            }
        }
    }
}

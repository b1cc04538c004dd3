/*
 * Shows a vertical list of support rows from SupportViewModel and turns the view model's UI
 * actions into screen changes. Once the view exists it wires the recycler view to the adapter,
 * then observes rows and actions. Row lists go to the adapter for diffing. Actions either call out
 * to helpers or push a new fragment onto whichever host implements FragmentNavigation.
 */
package com.meltarel.account.ui.support

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.account.R
import com.meltarel.account.databinding.FragmentSupportBinding
import com.meltarel.account.ui.contact.ContactFragment
import com.meltarel.account.ui.webview.AccountWebViewFragment
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.theme.divider.ThemeMiddleListItemDivider
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.launchUrl
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SupportFragment : Hilt_SupportFragment(R.layout.fragment_support) {

    private val binding by viewBinding(FragmentSupportBinding::bind)
    private val supportViewModel by viewModels<SupportViewModel>()
    /**
     * The fragment holds this lazily built adapter rather than the view, so the same instance is
     * reused if the view is recreated.
     */
    private val supportAdapter by lazy {
        SupportItemsAdapter(
            clickListener = supportViewModel.rowClickListener,
            checkListener = supportViewModel.rowCheckListener
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentLegalRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = supportAdapter
            // The adapter is also the divider's visibility provider, so each row's hasDivider
            // decides whether a divider is drawn for it.
            addItemDecoration(ThemeMiddleListItemDivider(requireContext(), supportAdapter))
        }
        binding.appbar.setupAppbar(requireAppCompatActivity())
        startObserving()
    }

    private fun pushFragment(fragment: Fragment) {
        // The navigator is looked up in order: the context, then the activity, then the parent
        // fragment. The first that implements FragmentNavigation wins, and if none does this
        // throws.
        val navigation =
            (context as? FragmentNavigation) ?: (activity as? FragmentNavigation) ?: this.parentFragment.takeIf { it is FragmentNavigation } as? FragmentNavigation
            ?: throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
        navigation.pushFragment(fragment)
    }

    private fun startObserving() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and avoids
        // duplicate observers when the view is recreated from the back stack.
        supportViewModel.uiAction.observe(viewLifecycleOwner, ::handleUiAction)
        supportViewModel.rows.observe(viewLifecycleOwner, ::handleRowsUpdate)
    }

    private fun handleUiAction(uiAction: SupportUiAction) {
        when (uiAction) {
            is SupportUiAction.RateTheApRequested -> {
                Utils.rateApp(requireContext())
            }
            is SupportUiAction.OpenUrl -> {
                // When openInCustomTab is true the URL goes to launchUrl. Otherwise it opens in an
                // in-app web view fragment, which gets the tracking event before it is pushed.
                if (uiAction.openInCustomTab) {
                    launchUrl(requireContext(), uiAction.url)
                } else {
                    val webViewFragment = AccountWebViewFragment.newInstance(
                        uiAction.url.toString(),
                        uiAction.title
                    )
                    webViewFragment.provideEvent(uiAction.trackingEvent)
                    pushFragment(webViewFragment)
                }
            }
            is SupportUiAction.NavigateToContact -> {
                // Open the Contact screen
                pushFragment(ContactFragment())
            }
        }
    }

    private fun handleRowsUpdate(rows: List<SupportRowModel>) {
        // submitList diffs against the current list with SupportRowDiffCallback, so only changed
        // rows are rebound.
        supportAdapter.submitList(rows)
    }
}

/*
 * Shows a list of legal rows and turns their clicks into screens or dialogs. Row clicks go to the
 * legal view model, which sends back a LegalUiAction. That action opens a web page, the
 * open-source licences screen, the consent manager or the environment chooser. Observers use the
 * view's lifecycle, so they are attached in onViewCreated only after the recycler view and app bar
 * are set up.
 */
package com.meltarel.account.ui.legal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.meltarel.account.R
import com.meltarel.account.databinding.FragmentLegalBinding
import com.meltarel.account.ui.webview.AccountWebViewFragment
import com.meltarel.integration.consentmanager.ConsentManager
import com.meltarel.integration.consentmanager.ConsentViewListener
import com.cynenix.eventtracking.Event
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.theme.divider.ThemeMiddleListItemDivider
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LegalFragment : Hilt_LegalFragment(R.layout.fragment_legal) {
    private val binding by viewBinding(FragmentLegalBinding::bind)

    private val legalViewModel: LegalViewModel by viewModels()
    private val switcherViewModel: EnvironmentSwitcherViewModel by viewModels()

    /**
     * Lazy, so the adapter is built on first use in onViewCreated. It is handed the view model's
     * click listener, so a row click comes back here as a uiAction.
     */
    private val legalAdapter by lazy { LegalItemAdapter(legalViewModel.rowClickListener) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentLegalRecyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = legalAdapter
            addItemDecoration(ThemeMiddleListItemDivider(requireContext()))
        }
        binding.appbar.setupAppbar(requireAppCompatActivity())
        startObserving()
    }

    /**
     * As an expression, this when must cover every LegalUiAction case, so adding a new action
     * fails to compile until it is handled here.
     */
    private fun handleUiAction(uiAction: LegalUiAction) = when (uiAction) {
        is LegalUiAction.NavigateToLicences -> navigateToLicensesPage(uiAction.title)
        is LegalUiAction.OpenUrl -> {
            launchUrl(uiAction.url, uiAction.title, uiAction.trackingEvent)
        }
        LegalUiAction.OpenEnvironmentChooser -> {
            // Nothing is shown directly; the loaded settings come back through settingsViewState,
            // observed in startObserving.
            switcherViewModel.loadSettings()
        }
        LegalUiAction.NavigateToConsentManager -> {
            openConsentManager()
        }
    }

    @Inject
    lateinit var consentManager: ConsentManager

    private fun launchUrl(url: Uri, title: String, trackingInfo: Event<Any>?) {
        // The navigator is looked up in order: context, then hosting activity, then parent
        // fragment. If none implements FragmentNavigation, the click throws instead of doing
        // nothing.
        val fragmentNavigation: FragmentNavigation = when {
            context is FragmentNavigation -> context as FragmentNavigation
            activity is FragmentNavigation -> activity as FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
            else -> throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the " +
                        "${FragmentNavigation::class.java.simpleName} interface"
            )
        }
        // The optional tracking event, which may be null, is attached to the web fragment before
        // it is pushed.
        fragmentNavigation.pushFragment(AccountWebViewFragment.newInstance(url.toString(), title).apply { provideEvent(trackingInfo) })
    }

    private fun openConsentManager() {
        consentManager.openConsentManagerIfNeeded(
            object : ConsentViewListener {
                override fun onConsentManagerClosed(consentGranted: Result<Boolean>) {
                    // if consent is not there, finish the flow
                    if (consentGranted.getOrNull() == false) requireActivity().finish()
                }
            },
            true,
        )
    }

    private fun handleRowsUpdate(rows: List<LegalRowModel>) = legalAdapter.submitList(rows)

    private fun navigateToLicensesPage(title: String) {
        startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
        OssLicensesMenuActivity.setActivityTitle(title)
    }

    private fun startObserving() {
        with(legalViewModel) {
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
            // handlers never touch a released binding.
            uiAction.observe(viewLifecycleOwner, ::handleUiAction)
            rows.observe(viewLifecycleOwner, ::handleRowsUpdate)
        }
        with(switcherViewModel) {
            settingsViewState().observe(viewLifecycleOwner) {
                // Only the ChangeEnvironment state opens the environment list, at the given
                // selected position; every other state is ignored.
                when (it) {
                    is EnvironmentSwitcherViewModel.EnvironmentSwitcherState.ChangeEnvironment -> {
                        showEnvironments(
                            requireContext(),
                            it.environments,
                            it.selectionPosition
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}

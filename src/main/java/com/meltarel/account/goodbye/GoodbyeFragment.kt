/*
 * Shows the goodbye screen. On view creation it renders the description with no link target yet
 * and tells GoodbyeViewModel the message is shown, which triggers sign-out. It then observes the
 * view model and re-renders the description once the privacy-policy URL arrives. Tapping the link
 * opens AccountWebViewActivity with the tapped URL and text.
 */
package com.meltarel.account.goodbye

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.meltarel.account.R
import com.meltarel.account.databinding.AccountFragmentGoodbyeBinding
import com.meltarel.account.ui.webview.AccountWebViewActivity
import com.meltarel.theme.text.TextArgument
import com.cynenix.theme.text.setClickableText
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GoodbyeFragment : Hilt_GoodbyeFragment(R.layout.account_fragment_goodbye) {

    private val viewModel: GoodbyeViewModel by viewModels()

    private val binding: AccountFragmentGoodbyeBinding by viewBinding(
        AccountFragmentGoodbyeBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renders first with a null URL so the text appears before the URL fetch finishes. A later
        // UpdateDescriptionText replaces it.
        setDescription()
        // Sent on every view creation, including recreation after a configuration change, so the
        // view model's clearing and sign-out can run again.
        viewModel.send(GoodbyeEvents.GoodbyeMessageShown)
        startObserving()
    }

    private fun startObserving() {
        // Tying observation to viewLifecycleOwner stops updates once the view is destroyed, so
        // binding is not touched afterwards.
        viewModel.observe(viewLifecycleOwner) { viewData ->
            if (viewData is GoodbyeViewData.UpdateDescriptionText) {
                setDescription(viewData.privatePolicyUrl)
            }
        }
    }

    /**
     * Rebuilds the whole description each call: the app name as plain text and the privacy-policy
     * label as a clickable span aimed at privacyPolicyUrl.
     */
    private fun setDescription(privacyPolicyUrl: String? = null) {
        binding.goodbyeDescription
            .setClickableText(
                R.string.mmp_account_signOut_delete_description,
                listOf(
                    TextArgument.Normal(R.string.mmp_app_name),
                    TextArgument.Clickable(
                        R.string.mmp_account_profile_deletion_privacyPolicy,
                        privacyPolicyUrl
                    ),
                )
            ) { url, text ->
                startActivity(
                    AccountWebViewActivity.newIntent(
                        requireContext(), url, text
                    )
                )
            }
    }
}

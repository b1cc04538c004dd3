/*
 * Shows the account deletion screen and passes button presses, dialog clicks and app bar back
 * presses to DeleteAccountViewModel as DeleteAccountEvents. Each DeleteAccountViewData the view
 * model emits is drawn here: it renders the paragraphs, shows the confirmation dialog or a loading
 * dialog that can turn into an error dialog, navigates back, or moves to GoodbyeActivity. Both
 * dialogs are child fragments known by tag, and their button clicks return through onPrimaryClick
 * and onSecondaryClick, which tell them apart by that tag. The loadingDialog field keeps the shown
 * loading dialog so that a later error reuses it instead of stacking a second one.
 */
package com.meltarel.account.ui.account.delete

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import com.google.android.material.textview.MaterialTextView
import com.meltarel.account.R
import com.meltarel.account.databinding.FragmentDeleteAccountBinding
import com.meltarel.account.goodbye.GoodbyeActivity
import com.meltarel.account.widget.BulletTextView
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.theme.text.setClickableText
import com.cynenix.theme.widget.ThemeAppbar
import com.cynenix.tools.launchUrl
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteAccountFragment : Hilt_DeleteAccountFragment(R.layout.fragment_delete_account),
    ThemeDialogClickListener {
    companion object {
        /**
         * These tags are used both when showing the dialogs and when routing their clicks, and
         * TagLoadingDialog is also used to find a restored dialog with findFragmentByTag, so each
         * value must stay the same everywhere it is used.
         */
        object Keys {
            const val TagDeleteConfirmation = "TagDeleteConfirmation"
            const val TagLoadingDialog = "LoadingDialog"
        }
    }

    private val binding by viewBinding(FragmentDeleteAccountBinding::bind)
    private val viewModel by viewModels<DeleteAccountViewModel>()
    /**
     * Stays null until this fragment instance shows or adopts a loading dialog, and nothing here
     * clears it again.
     */
    private var loadingDialog: ThemeDialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customizeLayout()
        startObserving()
        setupAppBar()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on the first creation, so the view model is asked to
        // refresh each time the screen comes back to the foreground.
        viewModel.refresh()
    }

    private fun customizeLayout() {
        binding.buttonDelete.setOnClickListener {
            viewModel.send(DeleteAccountEvents.DeleteRequested)
        }
        binding.buttonCancel.setOnClickListener {
            viewModel.send(DeleteAccountEvents.DeleteCanceled)
        }
    }

    private fun startObserving() {
        viewModel.observe(viewLifecycleOwner) { event ->
            when (event) {
                is DeleteAccountViewData.ShowConfirmationDialog -> {
                    ThemeDialogFragment.createInstance(
                        titleText = getString(R.string.mmp_account_profile_deletionRequest_confirmation_header),
                        messageText = event.message,
                        primaryButtonText = getString(R.string.mmp_account_profile_deletionRequest_confirmation_delete),
                        secondaryButtonText = getString(R.string.mmp_account_profile_deletionRequest_cancel)
                    ).show(childFragmentManager, Keys.TagDeleteConfirmation)

                    // This is the only branch that reports back after acting, so the view model
                    // learns that the confirmation dialog has already been shown.
                    viewModel.send(DeleteAccountEvents.OnViewDataHandled)
                }
                is DeleteAccountViewData.NavigateBack -> requireActivity().onBackPressed()
                is DeleteAccountViewData.SetParagraphs -> renderParagraphs(event.paragraphs)
                is DeleteAccountViewData.NavigateToGoodbyeScreen -> navigateToGoodbyeScreen()
                is DeleteAccountViewData.ShowLoadingDialog -> createAndShowLoadingDialog(event.config)
                is DeleteAccountViewData.ShowErrorDialog -> showErrorDialog(event.config)
            }
        }
    }

    private fun renderParagraphs(paragraphs: List<ParagraphModel>) {
        with (binding.contentContainer) {
            // Clearing first means a second SetParagraphs replaces the text instead of adding to
            // it.
            removeAllViews()

            paragraphs.forEachIndexed { index, paragraph ->
                val layoutParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.topMargin = if (index == 0) 0 else resources.getDimensionPixelSize(R.dimen.theme_vertical_spacing_ml) }
                addView(paragraph.toParagraphView(), layoutParams)
            }
        }
    }

    private fun ParagraphModel.toParagraphView(): View {

        // The second lambda argument is ignored, and only the first is parsed and opened as a URL.
        val urlAction: (String, String) -> Unit = { url, _ -> launchUrl(requireContext(), Uri.parse(url)) }

        return if (isBulletPoint) {
            BulletTextView(requireContext()).apply {
                // A null or empty argument list gives plain text from textRes, and any argument
                // turns parts of the text into links that call urlAction.
                if (textArguments == null || textArguments.isEmpty()) {
                    text = getString(textRes)
                } else {
                    setClickableText(textRes, textArguments, urlAction)
                }
            }
        } else {
            MaterialTextView(requireContext()).apply {
                // Only non-bullet paragraphs get the body style, plus extra line spacing added
                // with a multiplier of 1.
                TextViewCompat.setTextAppearance(this, R.style.DeleteAccountBody)
                setLineSpacing(resources.getDimension(R.dimen.delete_account_text_height_extra), 1f)
                if (textArguments == null || textArguments.isEmpty()) {
                    text = getString(textRes)
                } else {
                    setClickableText(textRes, textArguments, urlAction)
                }
            }
        }
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        // The loading dialog's primary button is the one that showErrorDialog sets, so pressing it
        // sends the same confirmation again as a retry.
        if (tag == Keys.TagDeleteConfirmation || tag == Keys.TagLoadingDialog) {
            viewModel.send(DeleteAccountEvents.OnDeleteConfirmed)
        }
    }

    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        // Only the confirmation dialog's cancel is reported, and the error dialog's secondary
        // button sends nothing from here.
        if (tag == Keys.TagDeleteConfirmation) {
            viewModel.send(DeleteAccountEvents.OnDeleteNotConfirmed)
        }
    }

    private fun setupAppBar() {
        with(binding.appbar) {
            setupAppbar(requireAppCompatActivity())
            setNavigationOnClickListener {
                // The event is sent first, and then the screen is popped at once without waiting
                // for a NavigateBack from the view model.
                viewModel.send(DeleteAccountEvents.OnBackButtonPressed)
                requireActivity().onBackPressed()
            }
        }
    }

    private fun navigateToGoodbyeScreen() {
        val currentActivity = requireActivity()
        val appContext = currentActivity.applicationContext
        val intent = GoodbyeActivity.newIntent(appContext)

        currentActivity.startActivity(intent)
        // Finishing the current activity after starting the goodbye screen means back cannot
        // return to the deleted account's screens.
        currentActivity.finish()
    }

    private fun createAndShowLoadingDialog(config: LoadingIndicatorConfiguration) {
        // Only a fresh fragment (after recreation) adopts the restored dialog; on a retry the old
        // one may still be pending removal after its button dismissed it.
        val restoredDialog = if (loadingDialog == null) {
            childFragmentManager.findFragmentByTag(Keys.TagLoadingDialog) as? ThemeDialogFragment
        } else {
            null
        }
        // Unless a restored dialog was adopted, a new dialog is always created and shown, and it
        // replaces the stored reference.
        loadingDialog = restoredDialog ?: ThemeDialogFragment.createInstance(loadingIndicatorConfiguration = config).also {
            it.show(childFragmentManager, Keys.TagLoadingDialog)
        }
    }

    private fun showErrorDialog(config: LoadingIndicatorConfiguration) {
        // The tag lookup covers a dialog restored after recreation that this new instance has not
        // yet stored.
        val currentLoadingDialog = loadingDialog
            ?: childFragmentManager.findFragmentByTag(Keys.TagLoadingDialog) as? ThemeDialogFragment

        if (currentLoadingDialog != null) {
            currentLoadingDialog.setLoadingIndicator(
                config = config,
                primaryButton = getString(R.string.mmp_global_systemError_internalError_cta),
                secondaryButton = getString(R.string.mmp_global_systemError_internalError_cancel)
            )
        } else {
            // With no dialog on screen, the config is shown as a plain loading dialog, without the
            // error buttons that setLoadingIndicator would add.
            createAndShowLoadingDialog(config)
        }
    }
}

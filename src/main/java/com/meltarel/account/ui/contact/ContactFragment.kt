/*
 * Shows the contact page with an empty-state image and message from the view model, a toolbar with
 * back navigation, and up to two buttons. The buttons and UI actions come from view-model fields
 * that the fragment observes. Each ContactUiAction becomes a phone intent, an email intent, a URL
 * open, or an action sheet of contact channels. A pick in that sheet comes back through
 * onItemSelected and is passed to the view model by position.
 */
package com.meltarel.account.ui.contact

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.viewModels

import com.meltarel.account.R
import com.meltarel.account.databinding.FragmentContactBinding
import com.meltarel.account.ui.support.openUrl
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.theme.ButtonLevel
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.cynenix.theme.actionsheet.ActionSheetButton
import com.cynenix.theme.actionsheet.ActionSheetConfig
import com.cynenix.theme.actionsheet.ActionSheetListDialogFragment
import com.cynenix.theme.actionsheet.ActionSheetListType
import com.cynenix.theme.actionsheet.FooterContainer
import com.cynenix.theme.actionsheet.OnActionSheetClickListener
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.viewbindingdelegate.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint
class ContactFragment : Hilt_ContactFragment(R.layout.fragment_contact), OnActionSheetClickListener {

    private val binding by viewBinding(FragmentContactBinding::bind)

    private val viewModel: ContactViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page info holds resource ids, which are resolved to a drawable and a string here.
        binding.emptyView.imageDrawable = getDrawableCompat(viewModel.contactPageInfo.image)
        binding.emptyView.descriptionText = getString(viewModel.contactPageInfo.message)
        binding.toolbar.apply {
            setupToolbar(requireAppCompatActivity(), true)
            // Back navigation in the toolbar goes through the activity's own back handling.
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        // Observing starts after the views are set up, so the first values update views that are
        // already configured.
        startObserving()
    }

    private fun startObserving() {
        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // are not added twice when the view is recreated.
        viewModel.firstContactButton.observe(viewLifecycleOwner, this::handleFirstButton)
        viewModel.secondContactButton.observe(viewLifecycleOwner, this::handleSecondButton)
        viewModel.uiAction.observe(viewLifecycleOwner, this::handleUiAction)
    }

    private fun handleFirstButton(button: ContactButton?) = with(binding) {
        updateButton(buttonFirst, button)
    }

    private fun handleSecondButton(button: ContactButton?) = with(binding) {
        updateButton(buttonSecond, button)
    }

    /**
     * A null info hides the button with gone, so it takes no layout space. Non-null info shows the
     * button, sets its title and replaces its click listener with the latest action.
     */
    private fun updateButton(button: Button, info: ContactButton?) {
        if (info != null) {
            button.visible()
            button.setText(info.title)
            button.setOnClickListener { info.action.invoke() }
        } else {
            button.gone()
        }
    }

    /**
     * There is one branch for each of the four ContactUiAction subtypes.
     */
    private fun handleUiAction(uiAction: ContactUiAction) {
        if (uiAction is ContactUiAction.TriggerCallIntent) {
            IntentHelper.openTelephoneApp(requireContext(), uiAction.number)
        } else if (uiAction is ContactUiAction.TriggerEmailIntent) {
            // If no app can handle the email or URL intent, the ActivityNotFoundException is only
            // logged at info level, and the user gets no feedback.
            try {
                IntentHelper.openEmailApp(requireContext(), uiAction.emailAddress, null)
            } catch (e: ActivityNotFoundException) {
                Timber.i(e, "User do not have email application on his/her device")
            }
        } else if (uiAction is ContactUiAction.OpenUrl) {
            try {
                openUrl(uiAction.url)
            } catch (e: ActivityNotFoundException) {
                Timber.i(e, "The user device was not able to open this url: ${uiAction.url}")
            }
        } else if (uiAction is ContactUiAction.ShowContactChannelsList) {
            // The sheet lists the action's contactOptions in order and closes itself after a
            // choice. It also has a cancel button in the footer, and it is shown on
            // childFragmentManager under a fixed tag.
            ActionSheetListDialogFragment.newInstance(
                ActionSheetConfig(
                    type = ActionSheetListType.DEFAULT,
                    items = uiAction.contactOptions,
                    title = getString(R.string.mmp_account_support_getInTouch_title),
                    autoDismiss = true,
                    footerContainer = FooterContainer(
                        firstButton = ActionSheetButton(
                            text = getString(R.string.mmp_account_support_getInTouch_cancel),
                            level = ButtonLevel.Level3
                        )
                    )
                )
            ).show(childFragmentManager, "Tag Contact Channel")
        }
    }

    /**
     * The position is the index of the chosen row, which is passed unchanged to the view model. It
     * only matches if the view model uses the same order as the contactOptions list it sent.
     */
    override fun onItemSelected(position: Int) {
        viewModel.onContactOptionSelected(position)
    }

    companion object
}

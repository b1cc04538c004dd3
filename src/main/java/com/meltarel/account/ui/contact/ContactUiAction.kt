/*
 * A closed set of four actions for the contact fragment: show a list of channels, open the phone
 * app with a number, start an email, or open a URL.
 */
package com.meltarel.account.ui.contact

import com.cynenix.theme.actionsheet.ActionSheetListItem

sealed class ContactUiAction {
    class ShowContactChannelsList(val contactOptions: List<ActionSheetListItem>) : ContactUiAction()
    class TriggerCallIntent(val number: String) : ContactUiAction()
    class TriggerEmailIntent(val emailAddress: String) : ContactUiAction()
    class OpenUrl(val url: String) : ContactUiAction()
}

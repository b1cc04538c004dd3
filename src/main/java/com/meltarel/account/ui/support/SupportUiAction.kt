/*
 * Lists the one-shot requests the support view model posts: opening a titled non-null URL, going
 * to contact, or rating the app.
 */
package com.meltarel.account.ui.support

import android.net.Uri
import com.cynenix.eventtracking.Event

sealed class SupportUiAction {
    class OpenUrl(val url: Uri, val title: String, val trackingEvent: Event<Any>?, val openInCustomTab: Boolean) : SupportUiAction()
    object NavigateToContact : SupportUiAction()
    object RateTheApRequested : SupportUiAction()
}

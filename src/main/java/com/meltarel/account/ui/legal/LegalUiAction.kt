/*
 * LegalViewModel maps a clicked row's type to one of these actions, and to none when a normal row
 * lacks a URI.
 */
package com.meltarel.account.ui.legal

import android.net.Uri
import com.cynenix.eventtracking.Event

sealed class LegalUiAction {
    class OpenUrl(
        val url: Uri,
        val title: String,
        val trackingEvent: Event<Any>?
    ) : LegalUiAction()

    class NavigateToLicences(
        val title: String
    ) : LegalUiAction()

    object NavigateToConsentManager : LegalUiAction()

    object OpenEnvironmentChooser : LegalUiAction()
}

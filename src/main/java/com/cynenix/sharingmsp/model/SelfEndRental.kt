/*
 * Offers two parcelable outcomes: an external Intent, or a dialog whose title and description are
 * string resource ids.
 */
package com.cynenix.sharingmsp.model

import android.content.Intent
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed class SelfEndRental(): Parcelable {

    @Parcelize
    data class ExternalIntent(val externalIntent: Intent): SelfEndRental()

    @Parcelize
    data class Dialog(@StringRes val title: Int, @StringRes val description: Int): SelfEndRental()
}

/*
 * Declares the two legal pages a caller can request, as parcelable singletons that can travel in
 * an intent.
 */
package com.meltarel.account.ui.react

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class TermsAndPrivacyPageType : Parcelable {
    @Parcelize
    object TermsAndCondition : TermsAndPrivacyPageType()

    @Parcelize
    object PrivacyPolicy : TermsAndPrivacyPageType()
}

package com.meltarel.account.ui.react

/**
 * The page to show: its address and which page it is.
 */
data class TermsAndPrivacyUiData(
    val url: String,
    val type: TermsAndPrivacyPageType,
)

package com.cynenix.theme.model

/**
 * One row of the payment option selector.
 */
data class ThemePaymentOption(
    val primaryText: String?,
    val secondaryText: String?,
    val panelText: String?,
    val leadingIconUrl: String?,
    val isSelected: Boolean,
)

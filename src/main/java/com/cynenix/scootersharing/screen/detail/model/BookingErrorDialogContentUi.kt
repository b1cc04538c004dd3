/*
 * Holds the nullable texts and tag for a booking error dialog with up to three buttons.
 */
package com.cynenix.scootersharing.screen.detail.model

data class BookingErrorDialogContentUi(
    val title: String?,
    val message: String?,
    val primaryButtonText: String?,
    val secondaryButtonText: String?,
    val ternaryButtonText: String? = null,
    val tag: String?
)

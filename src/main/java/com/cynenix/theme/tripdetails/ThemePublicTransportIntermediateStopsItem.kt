/*
 * One intermediate stop: name, optional extra text, skipped flag.
 */
package com.cynenix.theme.tripdetails

data class ThemePublicTransportIntermediateStopsItem(
    val isSkipped: Boolean,
    val name: String,
    val extraInformation: CharSequence?,
)

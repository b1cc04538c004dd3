/*
 * Holds optional background and foreground color strings that Moshi reads from JSON.
 */
package com.tallevex.aroundme.screens.departuredetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModalityColors(
    val background: String?,
    val foreground: String?
)

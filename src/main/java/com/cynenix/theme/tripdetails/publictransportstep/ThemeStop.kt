/*
 * Immutable stop: a display name plus an optional, privately held station id.
 */
package com.cynenix.theme.tripdetails.publictransportstep

data class ThemeStop(
    val name: String,
    private val stationId: String?
)

/*
 * Immutable record of one stop between origin and destination, with its times, platforms and
 * cancellation flag.
 */
package com.cynenix.theme.tripdetails.publictransportstep

data class ThemeIntermediateStop(
    val themeStop: ThemeStop,
    val arrivalTimeTheme: ThemeTripUiTimeInfo,
    private val departureTimeTheme: ThemeTripUiTimeInfo,
    private val scheduledPlatform: String?,
    private val actualPlatform: String?,
    val cancelled: Boolean
)

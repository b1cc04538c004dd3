/*
 * Pairs a scheduled OffsetDateTime with an optional actual one, which may be null.
 */
package com.cynenix.theme.tripdetails.publictransportstep

import org.threeten.bp.OffsetDateTime

data class ThemeTripUiTimeInfo(
    val scheduledTime: OffsetDateTime,
    val actualTime: OffsetDateTime?
)

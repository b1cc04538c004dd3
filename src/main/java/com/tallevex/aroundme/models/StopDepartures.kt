/*
 * Departures for one stop starting at a given time, with an optional window; availableLines is
 * computed once, at construction.
 */
package com.tallevex.aroundme.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

@JsonClass (generateAdapter = true)
@StabilityInferred(parameters = 0)
data class StopDepartures(
        val stopId: String,
        val departures: List<DepartureItem>,
        val from: OffsetDateTime,
        val window: Duration?,
) {
    // Each departure's line in order, with repeats dropped by equality, so lines [A, B, A] give
    // [A, B].
    val availableLines: List<DepartureLine> = departures.map { it.line }.distinct()
}

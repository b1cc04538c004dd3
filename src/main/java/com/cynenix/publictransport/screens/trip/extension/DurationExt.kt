/*
 * Builds a localized duration phrase from a Duration's hour and minute parts, and leaves out the
 * hours phrase when the hour part is zero.
 */
package com.cynenix.publictransport.screens.trip.extension

import android.content.Context
import com.cynenix.publictransport.R
import org.threeten.bp.Duration

fun Duration.toFormattedFullUnit(context: Context): String {
    val hours = this.toHoursPart()
    val minutes = this.toMinutesPart()
    with(StringBuilder()) {
        if (hours > 0) {
            append(context.resources.getQuantityString(R.plurals.theme_time_hours, hours, hours))
            append(" ")
        }
        // Minutes are always appended, even when zero.
        append(context.resources.getQuantityString(R.plurals.theme_time_minutes, minutes, minutes))
        return toString()
    }
}

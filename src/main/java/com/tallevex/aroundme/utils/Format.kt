/*
 * Turns durations and distances into display strings, using unit abbreviations from plural
 * resources. formatMinutes converts minutes to seconds and hands off to formatSeconds, which
 * splits the duration into whole hours and leftover minutes. formatMeters shows whole meters below
 * 1000 and switches to kilometers with one decimal digit at 1000 or more.
 */
package com.tallevex.aroundme.utils

import android.content.Context
import com.cynenix.search.getCurrentLocale
import com.tallevex.aroundme.R
import java.text.NumberFormat
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt
import org.threeten.bp.Duration
import org.threeten.bp.temporal.ChronoUnit

/**
 * @return Long, duration in minutes, to formatted string with time unit
 */
fun Long.formatMinutes(context: Context) = (this * 60).formatSeconds(context)

/**
 * @return Long, duration in seconds, to formatted string with time unit
 */
fun Long.formatSeconds(context: Context): String {
    // Anything under 60 seconds, including zero and negative input, is raised to one minute, so
    // the result never reads as zero minutes.
    val duration = Duration.of(max(60, this), ChronoUnit.SECONDS)
    val hours = duration.toHours()
    // Only the remainder after whole hours counts, and leftover seconds are dropped; 3725 seconds
    // gives 1 hour and 2 minutes.
    val minutes = duration.minusHours(hours).toMinutes().toInt()
    val minutesStr = context.resources.getQuantityString(R.plurals.mmp_global_abbreviation_minutes, minutes)
    val hoursStr = context.resources.getQuantityString(R.plurals.mmp_global_abbreviation_hours, hours.toInt())

    return when {
        hours <= 0 -> "$minutes $minutesStr"
        // At 100 hours or more the minutes are left out.
        hours < 100 -> "$hours $hoursStr $minutes $minutesStr"
        else -> "$hours $hoursStr"
    }
}

/**
 * @return Double, distance in meters, to formatted string with distance unit
 */
fun Double.formatMeters(context: Context): String {
    // The value is rounded and kept at 1 or more, so 999.6 becomes 1000 and uses the kilometer
    // branch.
    val distance = max(1, roundToInt())
    val meters = context.resources.getQuantityString(R.plurals.mmp_global_abbreviation_meters, distance)
    if (distance < 1000) {
        return "$distance $meters"
    }

    val distanceInKm = this / 1000
    // The plural form follows the whole kilometer count, so 1.5 km uses quantity 1.
    val km = context.resources.getQuantityString(R.plurals.mmp_global_abbreviation_kilometers, floor(distanceInKm).toInt())
    val decimalFormat = NumberFormat.getInstance(getCurrentLocale(context.resources)).apply { maximumFractionDigits = 1 }
    return "${decimalFormat.format(distanceInKm)} $km"
}

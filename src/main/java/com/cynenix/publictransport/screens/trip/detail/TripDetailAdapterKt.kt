/*
 * Builds a stop-time label: the scheduled time in short localized form. When an expected time
 * exists and differs, it adds a signed minute difference after a newline or space, tinted with the
 * alert color.
 */
@file:JvmName("TripDetailAdapterKt")

package com.cynenix.publictransport.screens.trip.detail

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.publictransport.R
import com.cynenix.theme.getColorCompat

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.ChronoUnit

internal fun buildTimeWithDelay(
    expectedTime: OffsetDateTime?,
    scheduledTime: OffsetDateTime,
    context: Context,
    inOneLine: Boolean = false
): SpannableStringBuilder {
    val separator = if (inOneLine) " " else "\n"
    val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    val scheduledTimeString = scheduledTime.formatToLocalDateTime(formatter)

    val finalText = SpannableStringBuilder(scheduledTimeString)

    // OffsetDateTime equality also compares offsets, so the same instant in another offset still
    // enters this branch and shows +0.
    if (scheduledTime != expectedTime && expectedTime != null) {

        // Whole minutes, truncated toward zero: scheduled 10:00 and expected 10:05:40 give 5, and
        // expected 09:58 gives -2.
        var delayText =
            ChronoUnit.MINUTES.between(scheduledTime, expectedTime).toString()

        // Non-negative values get a plus sign, so 5 becomes +5 and 0 becomes +0; negatives already
        // carry their minus.
        if (!delayText.startsWith("-")) {
            delayText = "+$delayText"
        }

        val textToAppend =
            separator + delayText

        finalText.append(textToAppend)
        // The span starts right after the scheduled time and covers the separator plus the delay.
        // For example, "10:00", a newline and "+5" colors characters 5 to 8.
        finalText.setSpan(
            ForegroundColorSpan(context.getColorCompat(R.color.theme_supportAlert)),
            scheduledTimeString.length,
            scheduledTimeString.length + delayText.length + separator.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return finalText
}

/*
 * Formats a date against a caller-supplied today, giving a localized word for that day, the next
 * day or the previous day, and otherwise using the given DateTimeFormatter pattern.
 */
package com.cynenix.theme.formatter

import android.content.res.Resources
import androidx.annotation.StringRes
import com.cynenix.theme.R
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class DateFormatter(private val resources: Resources) {

    /**
     * The pattern is parsed only when no relative case matches, so an invalid pattern throws only
     * for other dates.
     */
    fun formatSmartWithPattern(date: LocalDate, today : LocalDate, pattern: String): String = when (date) {
        today -> getString(R.string.theme_date_today)
        today.plusDays(1) -> getString(R.string.theme_date_tomorrow)
        today.minusDays(1) -> getString(R.string.theme_date_yesterday)
        else -> DateTimeFormatter.ofPattern(pattern).format(date)
    }

    private fun getString(@StringRes id: Int): String = resources.getString(id)
}

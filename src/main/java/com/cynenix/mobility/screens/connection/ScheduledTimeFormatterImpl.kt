/*
 * Builds a schedule label for a date-time. The label is either a "now" label, or a day prefix or
 * date or weekday followed by a locale short time, and it can be preceded by an arrive-by line.
 * The constructor's string resource ids supply the localized words, which are read through the
 * Context on every call. The three formatters are created once per instance and reused.
 */
package com.cynenix.mobility.screens.connection

import android.content.Context

import androidx.annotation.StringRes

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class ScheduledTimeFormatterImpl(
    private val context: Context,
    @StringRes private val datePrefixYesterday: Int,
    @StringRes private val datePrefixTomorrow: Int,
    @StringRes private val labelArriveBy: Int,
    @StringRes private val labelNow : Int
) : ScheduledTimeFormatter {

    /**
     * Abbreviated weekday, day of month and a trailing comma. This form is used for days outside
     * the yesterday-to-six-days-ahead window.
     */
    private val scheduledDateFormatter = DateTimeFormatter.ofPattern("EEE d,")
    private val scheduledDateFormatterWeek = DateTimeFormatter.ofPattern("EEEE")
    private val scheduledTimeFormatterShort = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    override fun format(
        dateTime: OffsetDateTime,
        zoneId: ZoneId,
        isArriveBy: Boolean,
        isCurrentTime: Boolean
    ): String {
        // Only the printed time uses the target zone. The day checks below compare dateTime's own
        // day-of-year with today's day-of-year.
        val localTime = dateTime.atZoneSameInstant(zoneId).toLocalDateTime()
        // The current-time flag overrides every day rule and yields the bare now label without a
        // time. Example with today as day 100: day 99 gets the yesterday prefix, day 101 the
        // tomorrow prefix, days 102 to 106 the full weekday, and any other day the short date
        // form.
        var text:String = if(isCurrentTime){
            context.getString(labelNow)
        } else  if (dateTime.dayOfYear == OffsetDateTime.now().dayOfYear - 1) {
            "${context.getString(datePrefixYesterday)} ${scheduledTimeFormatterShort.format(localTime)}"
        } else if (dateTime.dayOfYear == OffsetDateTime.now().dayOfYear) {
            // For today, only the short localized time is shown, with no prefix.
            scheduledTimeFormatterShort.format(localTime)
        } else if (dateTime.dayOfYear == OffsetDateTime.now().dayOfYear + 1) {
            "${context.getString( datePrefixTomorrow)} ${scheduledTimeFormatterShort.format(localTime)}"
        } else if (dateTime.dayOfYear > (OffsetDateTime.now().dayOfYear + 6) || (OffsetDateTime.now().dayOfYear + 2) > dateTime.dayOfYear) {
            "${scheduledDateFormatter.format(localTime)} ${scheduledTimeFormatterShort.format(localTime)}"
        } else {
            // Within the coming week: show the weekday name
            "${scheduledDateFormatterWeek.format(localTime)} ${scheduledTimeFormatterShort.format(localTime)}"
        }
        // The arrive-by label goes on its own line above the text. This also applies to the now
        // label.
        if (isArriveBy) {
            text = "${context.getString(labelArriveBy)}\n$text"
        }
        return text
    }

    companion object
}

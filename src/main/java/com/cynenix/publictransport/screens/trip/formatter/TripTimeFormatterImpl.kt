/*
 * Formats trip times for display by combining localized string and plural resources with threeten
 * formatters. Clock times use a fixed 24-hour pattern, and dates use a pattern chosen from the
 * locale. Departure and arrival values go through toDateTime, so realtime wins over the schedule.
 * The departure line instead shows the scheduled time followed by a minute deviation. Durations
 * are split into whole hours and rounded-up remaining minutes before a plural form is picked.
 */
package com.cynenix.publictransport.screens.trip.formatter

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.meltarel.publictransport.model.api.TripTimeInfo
import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.provider.LocaleProvider
import com.cynenix.publictransport.R
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.absoluteValue
import javax.inject.Inject

class TripTimeFormatterImpl @Inject constructor(
    private val resources: Resources,
    private val localeProvider: LocaleProvider,
) : TripTimeFormatter {
    /**
     * Loaded once on first use; it receives the hour count and a prebuilt string holding the
     * minutes and the hour unit.
     */
    private val combinedFormat by lazy { resources.getString(R.string.theme_hours_and_minutes_short) }

    private val hourMinuteFormatter: DateTimeFormatter by lazy { DateTimeFormatter.ofPattern("HH:mm") }
    private val shortDayNameFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("EEE")
    }
    /**
     * The pattern is fixed at first use, so a later locale change keeps the old separator; only
     * exactly Locale.GERMANY gets dots.
     */
    private val dateFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(
            if (localeProvider.currentLocale == Locale.GERMANY)
                "dd.MM.yyyy"
            else
                "dd/MM/yyyy"
        )
    }

    override fun formatTripTimeRange(
        tripDepartureTimeInfo: TripTimeInfo,
        tripArrivalTimeInfo: TripTimeInfo,
    ): String {
        val departureTime = tripDepartureTimeInfo.toDateTime().formatToLocalDateTime(hourMinuteFormatter)
        val arrivalTime = tripArrivalTimeInfo.toDateTime().formatToLocalDateTime(hourMinuteFormatter)

        val fullText = resources.getString(R.string.publictransport_connectionmaster_label_departure_arrival_time)
        return String.format(fullText, departureTime, arrivalTime)
    }

    override fun formatTransitStartFromStationSpannable(name: String): String {
        if (name.isBlank()) return ""
        return resources.getString(R.string.tripsearch_connectionmaster_results_label_departure) + " " + name
    }

    override fun formatTransitStartSpannable(
        tripDepartureTimeInfo: TripTimeInfo,
        name: String,
    ): String {
        val scheduledTime = tripDepartureTimeInfo.scheduledTime.toOffsetDateTime()
            .formatToLocalDateTime(hourMinuteFormatter)
        val departureTimeFormatted = SpannableStringBuilder(scheduledTime)

        if (tripDepartureTimeInfo.actualTime != null && tripDepartureTimeInfo.scheduledTime != tripDepartureTimeInfo.actualTime) {
            // Whole minutes, truncated: scheduled 10:00 and actual 10:03 give 3, shown as 10:00+3,
            // while a 30-second difference gives 0, shown as +0.
            var deviation = ChronoUnit.MINUTES.between(
                tripDepartureTimeInfo.scheduledTime,
                tripDepartureTimeInfo.actualTime
            ).toString()

            // Negative values already carry a minus sign, so only zero and late deviations get a
            // plus.
            if (!deviation.startsWith("-")) {
                deviation = "+$deviation"
            }

            departureTimeFormatted.append(deviation)

            val alertColor = resources.getColor(R.color.theme_supportAlert, null)

            departureTimeFormatted.setSpan(
                ForegroundColorSpan(alertColor),
                scheduledTime.length,
                scheduledTime.length + deviation.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val departureString =resources.getString(R.string.tripsearch_connectionmaster_results_label_departure)

        return departureTimeFormatted.append(" ").append(departureString).append(" ").append(name).toString()
    }

    override fun formatTripDuration(
        tripDepartureTimeInfo: TripTimeInfo,
        tripArrivalTimeInfo: TripTimeInfo,
    ): String {
        // abs makes the result independent of argument order, and toDateTime means realtime values
        // are used when present.
        val duration = Duration.between(
            tripDepartureTimeInfo.toDateTime(),
            tripArrivalTimeInfo.toDateTime()
        ).abs()

        val hours = duration.toHours()
        // Hours are truncated while the remaining minutes round up. For example, 1 h 30 min 20 s
        // gives 1 and 31, and 59 min 30 s gives 0 and 60.
        val minutes = duration.toRestMinutes()

        return formatDurationString(hours, minutes)
    }

    override fun formatTripDuration(duration: Duration): String {
        // Each part is made non-negative, so a negative duration never shows minus signs.
        val hours = duration.toHours().absoluteValue
        val minutes = duration.toRestMinutes().absoluteValue
        return formatDurationString(hours, minutes)
    }

    /**
     * Zero hours leaves a leading space that trim removes, so 5 minutes yields only the minutes
     * phrase.
     */
    override fun formatTripDurationFullText(duration: Duration): String {
        val hours = duration.toHours().absoluteValue
        return buildString {
            append(if (hours > 0) formatFullHoursText(hours) else "")
            append(" ")
            append(formatFullMinutesText(duration.toRestMinutes().absoluteValue))
        }.trim()
    }

    override fun formatTripDate(datetime: OffsetDateTime): String {
        return dateFormatter.format(datetime)
    }

    override fun formatTripDayOfWeekShort(datetime: OffsetDateTime): String {
        // withLocale returns a new formatter, so the day name follows the locale that is current
        // at each call.
        val shortDateNameFormatter = shortDayNameFormatter.withLocale(localeProvider.currentLocale)
        val result = shortDateNameFormatter.format(datetime)
        // Keeps the first two characters, so Mon becomes Mo.
        return result.take(2)
    }


    /**
     * Shared by both short duration overloads. Under an hour only minutes are shown; otherwise
     * minutes are padded to two digits, so 1 h 5 min passes 1 and 05 followed by the hour unit.
     */
    private fun formatDurationString(hours: Long, minutes: Long): String {
        return if (hours == 0L) formatMinutes(minutes)
        else String.format(
            combinedFormat,
            hours,
            minutes.toString().padStart(2, '0') + " " + formatHoursWithoutPlaceholder(hours)
        )
    }

    private fun formatMinutes(minutes: Long): String {
        // The count only selects the plural form, so the number is prefixed by hand below.
        val minutesTemplate = resources.getQuantityString(
            R.plurals.mmp_global_abbreviation_minutes,
            minutes.quantity()
        )

        return "$minutes $minutesTemplate"
    }

    private fun formatFullMinutesText(minutes: Long): String {
        return resources.getQuantityString(
            R.plurals.theme_time_minutes,
            minutes.toInt(),
            minutes.toInt()
        )
    }

    private fun formatHoursWithoutPlaceholder(hours: Long): String {
        return resources.getQuantityString(R.plurals.mmp_global_abbreviation_hours, hours.quantity())
    }

    private fun formatFullHoursText(hours: Long): String {
        return resources.getQuantityString(R.plurals.theme_time_hours, hours.toInt(), hours.toInt())
    }

    // Minutes left over after the full hours, with partial minutes rounded up
    private fun Duration.toRestMinutes() = kotlin.math.ceil(seconds / 60.0).toLong() - (toHours() * 60)
    /**
     * Any value other than 0 or 1, negatives included, maps to 2, so plural selection sees only
     * these three counts.
     */
    private fun Long.quantity() = when (this) {
        0L -> 0
        1L -> 1
        else -> 2
    }
}

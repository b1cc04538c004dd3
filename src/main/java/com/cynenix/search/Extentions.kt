/*
 * Formats durations and date-times for display and reads the current locale from a resource
 * configuration. The word-based formatter picks unit labels by SDK level, then splits the duration
 * into units and joins the non-zero ones.
 */
package com.cynenix.search

import android.app.Application
import android.content.res.Resources
import android.icu.text.MeasureFormat
import android.icu.util.MeasureUnit
import android.os.Build
import java.util.Locale
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Non-numeric minutes throw on parsing; "135" gives 2 hours and 15 minutes for the hour template,
 * while "45" gives 0 hours and 45 for the minute template.
 */
fun formattedDuration(application: Application, minutes: String): String {
    val duration = Duration.ofMinutes(minutes.toLong())
    val hours = duration.toHours()
    val mins = duration.minusHours(hours).toMinutes()
    return when {
        hours > 0 -> String.format(application.getString(com.cynenix.msp.R.string.msp_template_label_duration_hour), hours, mins)
        hours > 99 -> application.getString(com.cynenix.msp.R.string.msp_template_label_duration_hour)
        else -> String.format(application.getString(com.cynenix.msp.R.string.msp_template_label_duration_min), mins)
    }
}

@Suppress("DEPRECATION")
fun Duration.formattedDurationWordBased(locale: Locale): String {
    val dayLabel: String
    val hourLabel: String
    val minLabel: String
    val secLabel: String
    // From API 28 the labels are ICU narrow unit names for the locale; older versions read
    // platform strings, which ignore the locale argument.
    if (Build.VERSION.SDK_INT >= 28) {
        val measureFormat = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.NARROW)
        dayLabel = measureFormat.getUnitDisplayName(MeasureUnit.DAY)
        hourLabel = measureFormat.getUnitDisplayName(MeasureUnit.HOUR)
        minLabel = measureFormat.getUnitDisplayName(MeasureUnit.MINUTE)
        secLabel = measureFormat.getUnitDisplayName(MeasureUnit.SECOND)
    } else {
        Resources.getSystem().apply {
            dayLabel = getString(getIdentifier("day", "string", "android"))
            hourLabel = getString(getIdentifier("hour", "string", "android"))
            minLabel = getString(getIdentifier("minute", "string", "android"))
            secLabel = getString(getIdentifier("second", "string", "android"))
        }
    }

    // Each unit comes from the remainder after larger ones: 90061 seconds gives 1 day, 1 hour, 1
    // minute and 1 second, with nanoseconds dropped.
    val days = this.toDays()
    val hours = this.minusDays(days).toHours()
    val minutes = this.minusDays(days).minusHours(hours).toMinutes()
    val seconds = this.minusDays(days).minusHours(hours).minusMinutes(minutes).seconds
    val builder = StringBuilder()

    if (days > 0) builder.append(days, " ", dayLabel, ", ")
    if (hours > 0) builder.append(hours, " ", hourLabel, ", ")
    if (minutes > 0) builder.append(minutes, " ", minLabel, ", ")
    // Seconds are also written when nothing else was, so a zero duration renders as 0 seconds.
    if (seconds > 0 || builder.isEmpty()) builder.append(seconds, " ", secLabel)

    // Strips the trailing separator, so 3600 seconds ends as just the hour part.
    return builder.toString().trimEnd().dropLastWhile { it.toString() == "," }
}

@Suppress("DEPRECATION")
fun getCurrentLocale(resources: Resources): Locale {
    // From Android N the configuration holds a locale list, and its first entry is used.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.configuration.locales[0]
    } else {
        resources.configuration.locale
    }
}

/**
 * Extension for rendering the date and time in the system default zone.
 * Renders as "dd.MM.yyyy, HH:mm"
 *
 * @return String containing rendered date and time.
 */
fun ZonedDateTime.renderDateTime(): String =
    this.withZoneSameInstant(ZoneId.systemDefault()).run {
        DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm", Locale.getDefault()).format(this)
    }

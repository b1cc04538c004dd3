/*
 * Renders a Duration as localized hours, minutes, or both joined by a combined template. The
 * public entry splits the duration into whole hours and leftover minutes, and the private overload
 * chooses which parts to show. fullUnit switches from short string templates to plural resources.
 */
package com.cynenix.walk.formatter

import android.content.res.Resources
import com.cynenix.walk.R
import org.threeten.bp.Duration

internal class DurationFormatter(private val resources: Resources) {

	/**
	 * Read only on first use, which happens only when both hours and minutes are non-zero.
	 */
	private val combinedFormat: String by lazy { resources.getString(R.string.theme_hours_and_minutes) }

	fun formatDurationString(duration: Duration, fullUnit: Boolean = false) =
		formatDurationString(duration.toHours(), duration.toRestMinutes(), fullUnit)

	private fun formatDurationString(hours: Long, minutes: Long, fullUnit: Boolean) =
		when {
			// A zero duration ends up here and shows 0 minutes; any seconds below a full minute
			// are dropped.
			hours == 0L -> formatMinutes(minutes, fullUnit)
			minutes == 0L -> formatHours(hours, fullUnit)
			else -> String.format(combinedFormat, formatHours(hours, fullUnit), formatMinutes(minutes, fullUnit))
		}

	private fun formatMinutes(minutes: Long, fullUnit: Boolean) =
		if (fullUnit) {
			val intMinutes = minutes.toInt()
			resources.getQuantityString(R.plurals.theme_time_minutes, intMinutes, intMinutes)
		} else {
			resources.getString(R.string.theme_text_minutes, minutes.toString())
		}

	private fun formatHours(hours: Long, fullUnit: Boolean) =
		if (fullUnit) {
			val intHours = hours.toInt()
			resources.getQuantityString(R.plurals.theme_time_hours, intHours, intHours)
		} else {
			resources.getString(R.string.theme_text_hours, hours.toString())
		}

	/**
	 * For 125 minutes this gives 125 - 2 * 60 = 5.
	 */
	private fun Duration.toRestMinutes() = toMinutes() - toHours() * 60
}

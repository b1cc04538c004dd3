/*
 * Formats a metre count as a number followed by a localized plural unit. Above 999 metres it
 * switches to kilometres with two decimals.
 */
package com.cynenix.walk.formatter

import android.content.res.Resources
import com.cynenix.walk.R

internal class DistanceFormatter(private val resources: Resources) {

	fun formatDistanceString(distanceInMeters: Int, fullUnit: Boolean = false): String {
		var number = distanceInMeters.toString()
		var unit = resources.getQuantityString(
			if (fullUnit) R.plurals.mi_a11y_global_meters else R.plurals.mmp_global_abbreviation_meters,
			distanceInMeters
		)
		if (distanceInMeters > 999) {
			// For 1500 metres the number is "1.50", with the separator of the default locale, and
			// the plural is chosen for 1 because integer division truncates; 999 stays in metres.
			number = String.format("%.2f", distanceInMeters / 1000.0)
			unit = resources.getQuantityString(
				if (fullUnit) R.plurals.mi_a11y_global_kilometers else R.plurals.mmp_global_abbreviation_kilometers,
				distanceInMeters / 1000
			)
		}
		return "$number $unit"
	}
}

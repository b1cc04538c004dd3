/*
 * Holds a departure either as a threeten Temporal time value or as free text.
 */
package com.cynenix.theme.searchcards

import org.threeten.bp.temporal.Temporal

sealed class Departure {
    data class Time(val temporal: Temporal) : Departure()
    data class Text(val text: String) : Departure()
}

/*
 * Enum holding two constants, PLUS_30 and MINUS_30, visible within this module.
 */
package com.cynenix.theme.datepicker

internal enum class ThirtyMinuteOffset {
    PLUS_30,
    MINUS_30
}

/*
 * Represents a line selection, either every line or a single line named by its string value.
 */
package com.tallevex.aroundme.screens.stationmonitor

sealed class LineFilter {
    object ALL : LineFilter()

    class LINE(val value: String) : LineFilter()
}

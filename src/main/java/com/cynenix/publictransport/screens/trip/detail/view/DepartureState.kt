/*
 * Models departure status levels as a sealed hierarchy of five variants, each carrying the minutes
 * left until the trip starts.
 */
package com.cynenix.publictransport.screens.trip.detail.view

sealed class DepartureState {

    /**
     * Every variant declares this value, so callers can read it without checking the subtype.
     */
    abstract val timeUntilStartInMinutes: Long

    data class Invisible(
        override val timeUntilStartInMinutes: Long
    ) : DepartureState()

    data class Good(
        override val timeUntilStartInMinutes: Long
    ) : DepartureState()

    data class Warning(
        override val timeUntilStartInMinutes: Long
    ) : DepartureState()

    data class Alert(
        override val timeUntilStartInMinutes: Long
    ) : DepartureState()

    data class Past(
        override val timeUntilStartInMinutes: Long
    ) : DepartureState()
}

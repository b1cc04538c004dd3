/*
 * Models three header states (default, departed and canceled), each exposing a Departure; default
 * and departed also carry a duration in minutes, while canceled always reports zero.
 */
package com.cynenix.theme.searchcards

sealed class HeaderViewModel(departure: Departure, open val durationInMinutes: Int) {

    data class Default(
        override val departure: Departure,
        override val durationInMinutes: Int
    ) : HeaderViewModel(departure, durationInMinutes)

    data class Departed(
        override val departure: Departure,
        override val durationInMinutes: Int
    ) : HeaderViewModel(departure, durationInMinutes)

    data class Canceled(override val departure: Departure) : HeaderViewModel(departure, 0)

    abstract val departure: Departure
}

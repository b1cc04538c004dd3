package com.cynenix.theme.model

/**
 * How a stop time relates to its schedule.
 */
enum class TimeStatus {
    SCHEDULED,
    ON_TIME,
    DELAYED,
    EARLY,
}

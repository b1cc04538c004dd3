/*
 * Holds a time window paired with a percentage and gives it value semantics by hand. Two instances
 * are equal when start time, end time and percentage all match, and the hash combines the same
 * three fields in that order, so equal windows hash alike.
 */
package com.cynenix.publictransport.screens.trip.mapper

import org.threeten.bp.LocalTime

class ParkingQuality(val startTime: LocalTime, val endTime: LocalTime, val percentage: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingQuality) return false

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (percentage != other.percentage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + percentage.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParkingQuality(startTime=$startTime, endTime=$endTime, percentage=$percentage)"
    }
}

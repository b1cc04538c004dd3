/*
 * Holds one stop of a journey as read from JSON: its arrival and departure times, icons,
 * coordinates, name, status, an optional platform and whether the stop has been passed. equals and
 * hashCode use all nine properties, so two stops are equal only when every field matches. As a
 * result, any change to a stop also changes the equality of the row models that wrap it.
 */
package com.tallevex.aroundme.screens.departuredetails

import com.tallevex.aroundme.models.Icon
import com.tallevex.aroundme.models.StopTime
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JourneyStop(
    val id: String,
    val arrival: StopTime,
    val departure: StopTime,
    val icons: List<Icon>,
    val location: List<Double>,
    val name: String,
    val passed: Boolean,
    val status: Status,
    val platform: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is JourneyStop) {
            return false
        }

        return id == other.id && arrival == other.arrival && departure == other.departure
                && icons == other.icons && location == other.location && name == other.name
                && passed == other.passed && status == other.status && platform == other.platform
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + arrival.hashCode()
        result = 31 * result + departure.hashCode()
        result = 31 * result + icons.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (passed) 1 else 0)
        result = 31 * result + status.hashCode()
        // platform may be null; Kotlin's Any?.hashCode() returns 0 for null, so a missing platform
        // adds 0 here and does not throw.
        result = 31 * result + platform.hashCode()
        return result
    }
}

/*
 * Holds the booked leg's name and number with leg counts, distance and transfer time; every field
 * except eventName must be passed.
 */
package unnamed

public data class HoldTheTrainRequestConfirmProperties(
    val bookedLegName: String,
    val bookedLegNumber: Long,
    val distanceInMeters: Long,
    val eventName: String = "Hold The Train Request Confirm",
    val totalBookableLegs: Long,
    val totalLegs: Long,
    val transferTime: Long,
)

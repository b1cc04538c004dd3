/*
 * Event payload holding a booked leg's name and number and a transfer time.
 */
package unnamed

/**
 * Every field except eventName is required, and both numbers are Long.
 */
data class HoldTheTrainApprovedRequestCancelProperties(
    val bookedLegName: String,
    val bookedLegNumber: Long,
    val eventName: String = "Hold The Train Approved Request Cancel",
    val transferTime: Long,
)

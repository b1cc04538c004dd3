/*
 * Holds one event's booking state and loading message; eventName has a fixed default and
 * loadingTimeEstimate may be null.
 */
package unnamed

public data class HoldTheTrainPendingRequestCancelProperties(
    val bookingState: String,
    val eventName: String = "Hold The Train Pending Request Cancel",
    val loadingStateMessage: String,
    val loadingTimeEstimate: Long? = null,
)

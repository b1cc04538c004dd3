/*
 * Immutable holder for a deleted subscription's id; originScreen defaults to null.
 */
package unnamed

data class ConnectionAlarmDeleteSuccessProperties(
    val eventName: String = "Connection Alarm Delete Success",
    val originScreen: String? = null,
    val subscriptionId: String
)

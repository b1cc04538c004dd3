/*
 * Carries nullable, null-defaulted properties of a received notification; only eventName is
 * non-null, preset to a fixed label.
 */
package unnamed

data class XiXoNotificationReceivedProperties(
    val body: String? = null,
    val bookingId: String? = null,
    val eventName: String = "XiXo Notification Received",
    val flowId: String? = null,
    val fullfilledRequirements: List<String>? = null,
    val notificationType: String? = null,
    val title: String? = null,
    val topic: String? = null,
)

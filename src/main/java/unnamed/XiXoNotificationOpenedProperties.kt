/*
 * Carries nullable, null-defaulted properties of an opened notification; only eventName is
 * non-null, preset to a fixed label.
 */
package unnamed

data class XiXoNotificationOpenedProperties(
    val body: String? = null,
    val bookingId: String? = null,
    val eventName: String = "XiXo Notification Opened",
    val flowId: String? = null,
    val fullfilledRequirements: List<String>? = null,
    val notificationType: String? = null,
    val title: String? = null,
    val topic: String? = null,
)

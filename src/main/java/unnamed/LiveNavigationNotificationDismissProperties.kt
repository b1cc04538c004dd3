/*
 * Holds a default event name with an optional notification intent, notification type and route id,
 * each null when omitted.
 */
package unnamed

data class LiveNavigationNotificationDismissProperties(
    val eventName: String = "Live Navigation Notification Dismiss",
    val notificationIntent: String? = null,
    val notificationType: String? = null,
    val routeId: String? = null,
)

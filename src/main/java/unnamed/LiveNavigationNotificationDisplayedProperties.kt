package unnamed

/**
 * Event properties for when a notification is displayed
 */
public data class LiveNavigationNotificationDisplayedProperties(
    val eventName: String = "Live Navigation Notification Displayed",
    val notificationIntent: String? = null,
    val notificationType: String? = null,
    val routeId: String? = null,
)

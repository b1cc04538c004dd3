package unnamed

/**
 * Event properties for when a notification is selected
 */
public data class LiveNavigationNotificationSelectedProperties(
    val eventName: String = "Live Navigation Notification Selected",
    val notificationIntent: String? = null,
    val notificationType: String? = null,
    val routeId: String? = null,
)

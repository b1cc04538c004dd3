/*
 * Holds a received notification's title and body; bookingStatus may be null and eventName has a
 * fixed default.
 */
package unnamed

public data class HoldTheTrainPushNotificationReceiveProperties(
    val bookingStatus: String? = null,
    val eventName: String = "Hold The Train Push Notification Receive",
    val notificationBody: String,
    val notificationTitle: String,
)

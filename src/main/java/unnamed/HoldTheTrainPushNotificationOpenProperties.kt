/*
 * Holds an opened notification's title and body; bookingStatus may be null and eventName has a
 * fixed default.
 */
package unnamed

public data class HoldTheTrainPushNotificationOpenProperties(
    val bookingStatus: String? = null,
    val eventName: String = "Hold The Train Push Notification Open",
    val notificationBody: String,
    val notificationTitle: String,
)

/*
 * Click event payload with no data besides its defaulted event name.
 */
package unnamed

public data class PushNotificationsClickProperties(
    public val eventName: String = "Push Notifications Click",
)

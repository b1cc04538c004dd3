/*
 * Event payload needing subscription id and type; message and title default to null.
 */
package unnamed

public data class PushNotificationOnOpenProperties(
    public val eventName: String = "Push Notification On Open",
    public val message: String? = null,
    public val subscriptionId: String,
    public val subscriptionType: String,
    public val title: String? = null,
)

/*
 * Mirrors the on-open payload's fields; only eventName's default string differs between the two
 * classes.
 */
package unnamed

public data class PushNotificationOnReceiveProperties(
    public val eventName: String = "Push Notification On Receive",
    public val message: String? = null,
    public val subscriptionId: String,
    public val subscriptionType: String,
    public val title: String? = null,
)

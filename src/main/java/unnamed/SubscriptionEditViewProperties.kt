package unnamed

/**
 * Event properties for "Subscription Edit View".
 */
public data class SubscriptionEditViewProperties(
    public val eventName: String = "Subscription Edit View",
    val productList: List<Product>? = null,
)

package unnamed

/**
 * Event properties for "Subscriptions View".
 */
public data class SubscriptionsViewProperties(
    public val eventName: String = "Subscriptions View",
    val origin: String? = null,
    val productCount: Long? = null,
    val productList: List<Product>? = null,
)

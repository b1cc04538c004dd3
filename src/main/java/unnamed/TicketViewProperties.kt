package unnamed

/**
 * Event properties for "Ticket View".
 */
public data class TicketViewProperties(
    public val eventName: String = "Ticket View",
    val origin: String? = null,
    val productList: List<Product>? = null,
)

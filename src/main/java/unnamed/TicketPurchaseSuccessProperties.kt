package unnamed

/**
 * Event properties for "Ticket Purchase Success".
 */
public data class TicketPurchaseSuccessProperties(
    public val eventName: String = "Ticket Purchase Success",
    val paymentMethod: String? = null,
    val priceEur: Double? = null,
    val routeSearchId: String? = null,
    val ticketDisplayName: String,
)

package unnamed

/**
 * Event properties for "Ticket Purchase Error".
 */
public data class TicketPurchaseErrorProperties(
    val errorCode: String,
    public val eventName: String = "Ticket Purchase Error",
    val paymentMethod: String,
    val priceEur: Double,
    val routeSearchId: String,
    val ticketDisplayName: String,
)

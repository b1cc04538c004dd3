/*
 * Immutable value holding a ticket click's price, route id and route search id.
 */
package unnamed

data class PTRouteDetailsTicketClickProperties(
    val eventName: String = "PT Route Details Ticket Click",
    val priceEUR: Double,
    val routeId: String,
    val routeSearchId: String
)

/*
 * Holds an optional bookings count, fetch trigger and list of Product, each null by default.
 */
package unnamed

data class BookingsTabProperties(
    val bookingsCount: Long? = null,
    val bookingsFetchTrigger: String? = null,
    val bookingsList: List<Product>? = null,
    val eventName: String = "Bookings Tab",
)

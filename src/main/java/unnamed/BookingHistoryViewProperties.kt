/*
 * Holds an optional bookings count and an untyped item list, both null by default; nothing ties
 * the count to the list size.
 */
package unnamed

data class BookingHistoryViewProperties(
    val bookingsCount: Long? = null,
    val eventName: String = "Booking History View",
    val itemList: List<Any?>? = null,
)

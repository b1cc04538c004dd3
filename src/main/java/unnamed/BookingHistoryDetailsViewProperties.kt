/*
 * Carries only an event name, which defaults to "Booking History Details View".
 */
package unnamed

data class BookingHistoryDetailsViewProperties(
    val eventName: String = "Booking History Details View",
)

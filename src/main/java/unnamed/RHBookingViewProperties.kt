/*
 * Groups an optional price and entry point under a default event name.
 */
package unnamed

data class RHBookingViewProperties (
        val bookingPriceEur: Double? = null,
        val entryPoint: String? = null,
        val eventName: String = "RH Booking View"
)

/*
 * Booking-click event payload: every field but eventName is nullable and defaults to null, so any
 * subset may be supplied.
 */
package unnamed

public data class RHBookingClickProperties(
    public val bookingPriceEur: Double? = null,
    public val currentState: String? = null,
    public val eventName: String = "RH Booking Click",
    public val isWheelchairAccessable: Boolean? = null,
    public val mobilityPartner: String? = null,
    public val numberPassengers: Long? = null,
    public val timepickerOffset: Long? = null,
    public val vehicleType: String? = null,
)

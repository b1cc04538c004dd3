/*
 * Holds the properties of one ride cancellation click; every field except the fixed event name
 * defaults to null when unset.
 */
package unnamed

data class RHRideCancellationClickProperties(
    val bookingPriceEur: Double? = null,
    val currentState: String? = null,
    val eventName: String = "RH Ride Cancellation Click",
    val isWheelchairAccessable: Boolean? = null,
    val mobilityPartner: String? = null,
    val numberPassengers: Long? = null,
    val timepickerOffset: Long? = null,
    val vehicleType: String? = null
)

/*
 * Holds ride confirmation view properties; unlike the cancellation click it has no currentState,
 * and unset fields stay null.
 */
package unnamed

data class RHRideConfirmationViewProperties(
    val bookingPriceEur: Double? = null,
    val eventName: String = "RH Ride Confirmation View",
    val isWheelchairAccessable: Boolean? = null,
    val mobilityPartner: String? = null,
    val numberPassengers: Long? = null,
    val timepickerOffset: Long? = null,
    val vehicleType: String? = null
)

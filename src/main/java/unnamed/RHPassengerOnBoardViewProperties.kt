/*
 * Carries booking, driver and vehicle values for the passenger-on-board event; unset fields stay
 * null.
 */
package unnamed

/**
 * Passing eventName explicitly overrides the fixed default label.
 */
data class RHPassengerOnBoardViewProperties(
    val bookingPriceEur: Double? = null,
    val driverRating: Double? = null,
    val eventName: String = "RH Passenger On Board View",
    val isWheelchairAccessable: Boolean? = null,
    val mobilityPartner: String? = null,
    val numberPassengers: Long? = null,
    val timepickerOffset: Long? = null,
    val vehicleType: String? = null
)

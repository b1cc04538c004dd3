/*
 * Carries one event's booking, driver and vehicle values, each nullable and null unless passed.
 */
package unnamed

/**
 * Only eventName has a non-null default, a fixed label.
 */
data class RHDriverApproachingViewProperties(
    val bookingPriceEur: Double? = null,
    val driverRating: Double? = null,
    val eventName: String = "RH Driver Approaching View",
    val isWheelchairAccessable: Boolean? = null,
    val mobilityPartner: String? = null,
    val numberPassengers: Long? = null,
    val timepickerOffset: Long? = null,
    val vehicleType: String? = null
)

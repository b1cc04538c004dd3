/*
 * Carries the same booking, driver and vehicle fields as the approaching view, under its own event
 * name.
 */
package unnamed

/**
 * Data-class equality compares every field, eventName included.
 */
data class RHDriverArrivedViewProperties(
    val bookingPriceEur: Double? = null,
    val driverRating: Double? = null,
    val eventName: String = "RH Driver Arrived View",
    val isWheelchairAccessable: Boolean? = null,
    val mobilityPartner: String? = null,
    val numberPassengers: Long? = null,
    val timepickerOffset: Long? = null,
    val vehicleType: String? = null
)

/*
 * Collects optional trip-end values such as price, driver rating, tip and vehicle, plus a default
 * event name.
 */
package unnamed

/**
 * Every field except eventName defaults to null, so callers can set only the values they have;
 * generated equality compares all ten fields.
 */
data class RHDestinationReachedViewProperties (
        val bookingPriceEur: Double? = null,
        val driverRating: Double? = null,
        val eventName: String = "RH Destination Reached View",
        val isWheelchairAccessable: Boolean? = null,
        val mobilityPartner: String? = null,
        val numberPassengers: Long? = null,
        val timepickerOffset: Long? = null,
        val tipPercent: Double? = null,
        val tipPriceEur: Double? = null,
        val vehicleType: String? = null
)

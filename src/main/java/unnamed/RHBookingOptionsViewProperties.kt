/*
 * Holds optional passenger and accessibility values, with the event name defaulting to a fixed
 * label.
 */
package unnamed

data class RHBookingOptionsViewProperties (
        val eventName: String = "RH Booking Options View",
        val isWheelchairAccessable: Boolean? = null,
        val numberPassengers: Long? = null,
        val timepickerOffset: Long? = null
)

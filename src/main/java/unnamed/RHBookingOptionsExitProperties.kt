/*
 * Exit event payload reusing three of the booking-click fields, all nullable with null defaults.
 */
package unnamed

public data class RHBookingOptionsExitProperties(
    public val eventName: String = "RH Booking Options Exit",
    public val isWheelchairAccessable: Boolean? = null,
    public val numberPassengers: Long? = null,
    public val timepickerOffset: Long? = null,
)

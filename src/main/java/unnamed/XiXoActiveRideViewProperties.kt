/*
 * Every field except the defaulted event name is nullable and defaults to null, so any subset may
 * be supplied.
 */
package unnamed

public data class XiXoActiveRideViewProperties(
    public val bookingId: String? = null,
    public val eventName: String = "XiXo Active Ride View",
    public val flowId: String? = null,
    public val fullfilledRequirements: List<String>? = null,
    public val journeyDuration: Long? = null,
    public val origin: String? = null,
)

/*
 * Holds the data for a check-in success event; every field except the preset eventName defaults to
 * null.
 */
package unnamed

data class XiXoCheckInSuccessProperties(
  val bookingId: String? = null,
  val eventName: String = "XiXo Check In Success",
  val flowId: String? = null,
  val fullfilledRequirements: List<String>? = null,
  val smartStopEnabled: Boolean? = null,
  val startLat: Double? = null,
  val startLon: Double? = null,
  val startName: String? = null
)

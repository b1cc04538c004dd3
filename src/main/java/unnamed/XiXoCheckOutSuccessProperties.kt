/*
 * Holds the data for a check-out success event; every field except the preset eventName defaults
 * to null.
 */
package unnamed

data class XiXoCheckOutSuccessProperties(
  val bookingId: String? = null,
  val eventName: String = "XiXo Check Out Success",
  val flowId: String? = null,
  val fullfilledRequirements: List<String>? = null,
  val journeyDuration: Long? = null
)

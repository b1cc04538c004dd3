/*
 * Holds the data for a check-in view event; eventName is preset and the other fields default to
 * null.
 */
package unnamed

data class XiXoCheckInViewProperties(
  val eventName: String = "XiXo Check In View",
  val flowId: String? = null,
  val fullfilledRequirements: List<String>? = null
)

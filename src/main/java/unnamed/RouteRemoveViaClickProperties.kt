/*
 * Has one field, so a call with no arguments gives the default eventName.
 */
package unnamed

data class RouteRemoveViaClickProperties(
  val eventName: String = "Route Remove Via Click",
)

/*
 * Carries only an eventName, so a call with no arguments gets the default string.
 */
package unnamed

data class RouteAddViaClickProperties(
  val eventName: String = "Route Add Via Click"
)

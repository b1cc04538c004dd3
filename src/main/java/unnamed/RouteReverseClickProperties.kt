/*
 * Carries only an eventName, so the generated equality and copy depend on that one field.
 */
package unnamed

data class RouteReverseClickProperties(
  val eventName: String = "Route Reverse Click"
)

/*
 * Carries a single event name field whose default is "Location Services Click".
 */
package unnamed

data class LocationServicesClickProperties (
  val eventName: String = "Location Services Click"
)

/*
 * Holds a single field whose event name defaults to the close label.
 */
package unnamed

data class LocationConsentCloseProperties(
  val eventName: String = "Location Consent Close"
)

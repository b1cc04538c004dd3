/*
 * Carries a single event name field whose default is "Location Consent Skip".
 */
package unnamed

data class LocationConsentSkipProperties (
  val eventName: String = "Location Consent Skip"
)

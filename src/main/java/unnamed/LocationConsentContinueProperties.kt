/*
 * Holds only an event name, and gets equality and copy from being a data class.
 */
package unnamed

data class LocationConsentContinueProperties(
  val eventName: String = "Location Consent Continue"
)

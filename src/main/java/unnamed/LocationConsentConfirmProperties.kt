/*
 * Holds just the confirm event name, with no other data carried alongside it.
 */
package unnamed

data class LocationConsentConfirmProperties(
  val eventName: String = "Location Consent Confirm"
)

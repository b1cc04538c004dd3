/*
 * Wraps one defaulted event name and carries no decline reason or other data.
 */
package unnamed

data class LocationConsentDeclineProperties(
  val eventName: String = "Location Consent Decline"
)

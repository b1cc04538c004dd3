/*
 * Carries only an event name, so any two instances built with the default are equal.
 */
package unnamed

data class LocateMeConsentDeclineProperties(
  val eventName: String = "Locate Me Consent Decline"
)

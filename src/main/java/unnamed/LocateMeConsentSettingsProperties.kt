/*
 * Holds only an event name, which callers can override by passing a different string.
 */
package unnamed

data class LocateMeConsentSettingsProperties(
  val eventName: String = "Locate Me Consent Settings"
)

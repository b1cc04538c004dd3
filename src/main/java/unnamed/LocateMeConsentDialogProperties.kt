/*
 * Holds a single event name, and constructing it with no arguments uses the default.
 */
package unnamed

data class LocateMeConsentDialogProperties(
  val eventName: String = "Locate Me Consent Dialog"
)

/*
 * Holds only an event name, which defaults to the legal consent view label.
 */
package unnamed

data class LegalConsentViewProperties(
    val eventName: String = "Legal Consent View"
)

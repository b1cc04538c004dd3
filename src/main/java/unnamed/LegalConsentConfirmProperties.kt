/*
 * Holds only an event name, which defaults to the legal consent confirm label.
 */
package unnamed

data class LegalConsentConfirmProperties(
    val eventName: String = "Legal Consent Confirm"
)

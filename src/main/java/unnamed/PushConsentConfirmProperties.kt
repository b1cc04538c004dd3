/*
 * Holds one event name field, which keeps its default unless a caller overrides it.
 */
package unnamed

data class PushConsentConfirmProperties(val eventName: String = "Push Consent Confirm")

/*
 * Holds only an event name; a copy can replace that default text.
 */
package unnamed

data class PushConsentContinueProperties(val eventName: String = "Push Consent Continue")

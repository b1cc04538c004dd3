/*
 * Holds only an event name with a default, so a no-argument construction suffices.
 */
package unnamed

data class PushConsentDeclineProperties(val eventName: String = "Push Consent Decline")

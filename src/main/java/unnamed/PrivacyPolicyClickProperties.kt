package unnamed

/**
 * Data properties for the privacy policy click event.
 *
 * @property eventName The name of the event.
 */
data class PrivacyPolicyClickProperties(val eventName: String = "Privacy Policy Click")

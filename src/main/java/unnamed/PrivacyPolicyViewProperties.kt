package unnamed

/**
 * Data properties for the privacy policy view event.
 *
 * @property eventName The name of the event.
 */
data class PrivacyPolicyViewProperties(val eventName: String = "Privacy Policy View")

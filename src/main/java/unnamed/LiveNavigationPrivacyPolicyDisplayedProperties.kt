/*
 * Holds only the fixed event name for the privacy-policy-displayed event.
 */
package unnamed

data class LiveNavigationPrivacyPolicyDisplayedProperties(
    val eventName: String = "Live Navigation Privacy Policy Displayed",
)

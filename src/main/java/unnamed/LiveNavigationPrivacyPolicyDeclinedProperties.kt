/*
 * Event properties for a privacy policy decline, holding only a defaulted event name.
 */
package unnamed

public data class LiveNavigationPrivacyPolicyDeclinedProperties(
    val eventName: String = "Live Navigation Privacy Policy Declined",
)

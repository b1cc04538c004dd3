/*
 * Event properties for a privacy policy confirmation, holding only a defaulted event name.
 */
package unnamed

public data class LiveNavigationPrivacyPolicyConfirmedProperties(
    val eventName: String = "Live Navigation Privacy Policy Confirmed",
)

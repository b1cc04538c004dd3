/*
 * Carries one event-name field, defaulting to the view's fixed label.
 */
package unnamed

public data class PushConsentInformationViewProperties(
    public val eventName: String = "Push Consent Information View",
)

package unnamed

/**
 * Event properties for "Terms and Conditions View".
 */
public data class TermsAndConditionsViewProperties(
    public val eventName: String = "Terms and Conditions View",
)

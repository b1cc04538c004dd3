package unnamed

/**
 * Event properties for "Terms and Conditions Click".
 */
public data class TermsAndConditionsClickProperties(
    public val eventName: String = "Terms and Conditions Click",
)

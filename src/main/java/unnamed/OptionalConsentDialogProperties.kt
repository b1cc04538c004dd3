package unnamed

// Optional consent dialog was displayed for the user
data class OptionalConsentDialogProperties(
    val eventName: String = "Optional Consent Dialog",
    val optionalConsents: List<String>
)

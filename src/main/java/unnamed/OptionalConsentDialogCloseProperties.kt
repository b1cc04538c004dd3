package unnamed

// Optional consent dialog was closed
data class OptionalConsentDialogCloseProperties(
    val eventName: String = "Optional Consent Dialog Close",
    val optionalConsents: List<String>
)

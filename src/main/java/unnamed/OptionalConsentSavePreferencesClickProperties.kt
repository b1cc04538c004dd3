package unnamed

// Optional consent dialog save preferences CTA was clicked
data class OptionalConsentSavePreferencesClickProperties(
    val acceptedOptionalConsents: List<String>,
    val eventName: String = "Optional Consent Save Preferences Click",
    val rejectedOptionalConsents: List<String>
)

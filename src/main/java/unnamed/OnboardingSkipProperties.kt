package unnamed

// A user has skipped the onboarding items.
data class OnboardingSkipProperties(
    val eventName: String = "Onboarding Skip",
    val stepIndex: Long
)

package unnamed

// A user has been displayed with an onboarding slide.
data class OnboardingViewProperties(
    val eventName: String = "Onboarding View",
    val onboardingSlideId: String,
    val previousStepIndex: Long? = null,
    val stepIndex: Long,
    val title: String
)

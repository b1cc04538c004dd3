package unnamed

/**
 * Event properties for when a hint is viewed
 */
public data class LiveNavigationOnboardingHintViewProperties(
    val context: String,
    val eventName: String = "Live Navigation Onboarding Hint View",
    val onboardingGoal: String,
    val shape: String,
)

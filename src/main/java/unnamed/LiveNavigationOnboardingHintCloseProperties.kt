package unnamed

/**
 * Event properties for when a hint is closed
 */
public data class LiveNavigationOnboardingHintCloseProperties(
    val closeMethod: String,
    val context: String,
    val eventName: String = "Live Navigation Onboarding Hint Close",
    val onboardingGoal: String,
    val shape: String,
)

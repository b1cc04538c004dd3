/*
 * Carries onboarding dialog properties; flowId and fullfilledRequirements default to null.
 */
package unnamed

data class XiXoOnboardingDialogProperties(
    val eventName: String = "XiXo Onboarding Dialog",
    val flowId: String? = null,
    val fullfilledRequirements: List<String>? = null,
)

/*
 * Holds only a defaulted event name, so two default instances compare equal.
 */
package unnamed

data class MobilityBudgetOnboardingCloseProperties(
    val eventName: String = "Mobility Budget Onboarding Close",
)

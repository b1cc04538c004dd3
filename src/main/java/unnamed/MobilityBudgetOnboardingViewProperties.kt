/*
 * Holds one defaulted event name string and nothing else to set.
 */
package unnamed

data class MobilityBudgetOnboardingViewProperties(
    val eventName: String = "Mobility Budget Onboarding View",
)

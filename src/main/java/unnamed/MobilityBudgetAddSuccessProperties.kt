/*
 * Bundles a defaulted event name with required state and sub-state strings.
 */
package unnamed

data class MobilityBudgetAddSuccessProperties(
    val eventName: String = "Mobility Budget Add Success",
    val state: String,
    val subState: String
)

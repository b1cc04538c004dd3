/*
 * Holds a single defaulted event name that callers may override with another string.
 */
package unnamed

data class MobilityBudgetSuccessMessageCloseProperties(
    val eventName: String = "Mobility Budget Success Message Close",
)

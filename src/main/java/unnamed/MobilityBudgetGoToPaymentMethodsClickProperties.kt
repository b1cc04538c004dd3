/*
 * Holds only an event name, defaulted, so a no-argument constructor call suffices.
 */
package unnamed

data class MobilityBudgetGoToPaymentMethodsClickProperties(
    val eventName: String = "Mobility Budget Go To Payment Methods Click",
)

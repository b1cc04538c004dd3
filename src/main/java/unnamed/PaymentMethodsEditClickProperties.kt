/*
 * Carries only an event name field, which defaults to a fixed label.
 */
package unnamed

data class PaymentMethodsEditClickProperties(
    val eventName: String = "Payment Methods Edit Click"
)

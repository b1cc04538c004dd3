/*
 * Carries only an event name field, which defaults to a fixed label.
 */
package unnamed

data class PaymentMethodsViewProperties(
    val eventName: String = "Payment Methods View"
)

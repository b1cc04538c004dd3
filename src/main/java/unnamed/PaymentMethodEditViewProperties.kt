/*
 * Carries only an event name field, which defaults to a fixed label.
 */
package unnamed

data class PaymentMethodEditViewProperties(
    val eventName: String = "Payment Method Edit View"
)

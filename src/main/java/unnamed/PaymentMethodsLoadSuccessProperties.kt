/*
 * Carries only an event name field, which defaults to a fixed label.
 */
package unnamed

data class PaymentMethodsLoadSuccessProperties(
    val eventName: String = "Payment Methods Load Success"
)

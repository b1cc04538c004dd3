/*
 * Pairs a required payment method string with an event name defaulting to a fixed label.
 */
package unnamed

data class PaymentMethodsClickProperties(
    val eventName: String = "Payment Methods Click",
    val paymentMethod: String
)

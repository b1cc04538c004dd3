/*
 * Pairs a required payment method string with an event name defaulting to a fixed label.
 */
package unnamed

data class PaymentMethodEditDeleteClickProperties(
    val eventName: String = "Payment Method Edit Delete Click",
    val paymentMethod: String
)

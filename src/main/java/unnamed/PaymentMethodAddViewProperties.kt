/*
 * Holds a payment method list and an optional total count, which is null unless given.
 */
package unnamed

data class PaymentMethodAddViewProperties(
  val eventName: String = "Payment Method Add View",
  val paymentMethods: List<String>,
  val totalPaymentMethodsCount: Long? = null
)

/*
 * Pairs one payment method with an overridable default event name for a successful delete.
 */
package unnamed

data class PaymentMethodDeleteSuccessProperties(
  val eventName: String = "Payment Method Delete Success",
  val paymentMethod: String
)

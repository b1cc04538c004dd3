/*
 * Pairs one payment method with an overridable default event name for a successful add.
 */
package unnamed

data class PaymentMethodAddSuccessProperties(
  val eventName: String = "Payment Method Add Success",
  val paymentMethod: String
)

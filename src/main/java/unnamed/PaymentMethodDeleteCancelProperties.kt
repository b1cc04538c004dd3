/*
 * Pairs one payment method with an overridable default event name for cancelling a delete.
 */
package unnamed

data class PaymentMethodDeleteCancelProperties(
  val eventName: String = "Payment Method Delete Cancel",
  val paymentMethod: String
)

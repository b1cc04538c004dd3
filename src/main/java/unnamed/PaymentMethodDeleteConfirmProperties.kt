/*
 * Pairs one payment method with an overridable default event name for confirming a delete.
 */
package unnamed

data class PaymentMethodDeleteConfirmProperties(
  val eventName: String = "Payment Method Delete Confirm",
  val paymentMethod: String
)

/*
 * Pairs one payment method with an overridable default event name for the delete dialog.
 */
package unnamed

data class PaymentMethodDeleteDialogProperties(
  val eventName: String = "Payment Method Delete Dialog",
  val paymentMethod: String
)

/*
 * Pairs one payment method with an overridable default event name for the add-select step.
 */
package unnamed

data class PaymentMethodAddSelectProperties(
  val eventName: String = "Payment Method Add Select",
  val paymentMethod: String
)

/*
 * Holds an error message and payment method, plus an overridable default event name.
 */
package unnamed

data class PaymentMethodAddErrorProperties(
  val errorMessage: String,
  val eventName: String = "Payment Method Add Error",
  val paymentMethod: String
)

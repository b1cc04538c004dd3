/*
 * Holds only a defaulted event name, so default instances compare equal.
 */
package unnamed

public data class PaymentMethodAddClickProperties(
  val eventName: String = "Payment Method Add Click",
)

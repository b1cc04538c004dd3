/*
 * Holds one event name, defaulting to the payment-methods click label; callers may override it.
 */
package unnamed

public data class AccountTabPaymentMethodsClickProperties(
    val eventName: String = "Account Tab Payment Methods Click",
)

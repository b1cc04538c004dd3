/*
 * Puts the required error message first, so a one-argument positional call fills it.
 */
package unnamed

data class PaymentMethodsLoadErrorProperties(
    val errorMessage: String,
    val eventName: String = "Payment Methods Load Error"
)

/*
 * Holds payment method and option name lists alongside their counts, plus two optional budget
 * strings defaulting to null.
 */
package unnamed

data class PaymentMethodsListViewProperties(
    val eventName: String = "Payment Methods List View",
    val mobilityBudgetDisplayState: String? = null,
    val mobilityBudgetDisplaySubstate: String? = null,
    val paymentMethods: List<String>,
    val paymentOptions: List<String>,
    val totalPaymentMethodsCount: Long,
    val totalPaymentOptionsCount: Long
)

/*
 * Adds an optional progress message to the event name, payment method and product list.
 */
package unnamed

data class PurchasePreparationDialogProperties(val eventName: String = "Purchase Preparation Dialog", val paymentMethod: String? = null, val productList: List<Product>? = null, val progressMessage: String? = null)

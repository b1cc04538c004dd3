/*
 * Holds a default event name, with payment method and product list null unless supplied.
 */
package unnamed

data class PurchaseSuccessProperties(val eventName: String = "Purchase Success", val paymentMethod: String? = null, val productList: List<Product>? = null)

/*
 * Holds a default event name, an optional payment method and an optional product list.
 */
package unnamed

data class PurchaseRequestProperties(val eventName: String = "Purchase Request", val paymentMethod: String? = null, val productList: List<Product>? = null)

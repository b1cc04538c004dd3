/*
 * Holds an optional error code, payment method and product list, plus a default event name.
 */
package unnamed

data class PurchaseErrorProperties(val errorCode: String? = null, val eventName: String = "Purchase Error", val paymentMethod: String? = null, val productList: List<Product>? = null)

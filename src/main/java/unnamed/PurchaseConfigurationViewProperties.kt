/*
 * Pairs a default event name with an optional payment method and product list.
 */
package unnamed

data class PurchaseConfigurationViewProperties(val eventName: String = "Purchase Configuration View", val paymentMethod: String? = null, val productList: List<Product>? = null)

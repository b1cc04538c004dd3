/*
 * Holds a default event name and an optional product list, null when omitted.
 */
package unnamed

data class PurchaseConfigurationInfoOpenProperties(val eventName: String = "Purchase Configuration Info Open", val productList: List<Product>? = null)

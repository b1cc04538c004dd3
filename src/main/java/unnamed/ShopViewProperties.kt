/*
 * Carries the values for a "Shop View" event; every field except eventName is nullable and
 * defaults to null.
 */
package unnamed

data class ShopViewProperties(
    val eventName: String = "Shop View",
    val origin: String? = null,
    val productCount: Long? = null,
    val productList: List<Product>? = null,
    val routeSearchId: String? = null,
)

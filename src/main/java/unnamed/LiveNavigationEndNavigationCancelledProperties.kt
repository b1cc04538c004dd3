/*
 * Has the same fields as the destination-reached holder and differs only in its default eventName;
 * the other fields default to null.
 */
package unnamed

data class LiveNavigationEndNavigationCancelledProperties(
    val currentLegId: String? = null,
    val currentLegIndex: Long? = null,
    val eventName: String = "Live Navigation End Navigation Cancelled",
    val routeId: String? = null,
    val totalLegCount: Long? = null,
)

/*
 * Bundles leg position, leg count and route identifiers with an event name; every value except
 * eventName may be left as null.
 */
package unnamed

data class LiveNavigationDestinationReachedProperties(
    val currentLegId: String? = null,
    val currentLegIndex: Long? = null,
    val eventName: String = "Live Navigation Destination Reached",
    val routeId: String? = null,
    val totalLegCount: Long? = null,
)

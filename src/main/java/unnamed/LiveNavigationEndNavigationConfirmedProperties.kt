/*
 * Adds a nullable navigationState string to the cancelled-event field set; as a data class, it
 * gets value equality and copy().
 */
package unnamed

data class LiveNavigationEndNavigationConfirmedProperties(
    val currentLegId: String? = null,
    val currentLegIndex: Long? = null,
    val eventName: String = "Live Navigation End Navigation Confirmed",
    val navigationState: String? = null,
    val routeId: String? = null,
    val totalLegCount: Long? = null,
)

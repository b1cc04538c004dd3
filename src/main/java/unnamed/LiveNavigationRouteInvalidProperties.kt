/*
 * Describes an invalid-route event; only reason has no default and must be given.
 */
package unnamed

data class LiveNavigationRouteInvalidProperties(
    val eventName: String = "Live Navigation Route Invalid",
    val legId: String? = null,
    val legIndex: Long? = null,
    val reason: String,
    val routeId: String? = null,
)

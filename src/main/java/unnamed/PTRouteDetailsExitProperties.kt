/*
 * Carries a route-details exit event: required routeId, optional routeSearchId, fixed default
 * eventName.
 */
package unnamed

data class PTRouteDetailsExitProperties(
    val eventName: String = "PT Route Details Exit",
    val routeId: String,
    val routeSearchId: String? = null
)

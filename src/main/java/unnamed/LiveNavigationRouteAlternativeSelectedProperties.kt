/*
 * Records a chosen route alternative; all fields except the event name default to null.
 */
package unnamed

data class LiveNavigationRouteAlternativeSelectedProperties(
    val eventName: String = "Live Navigation Route Alternative Selected",
    val routeIds: List<String>? = null,
    val selectedRouteId: String? = null,
    val selectedRouteIndex: Long? = null,
)

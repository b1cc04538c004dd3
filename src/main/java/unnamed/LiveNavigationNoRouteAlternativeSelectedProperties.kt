/*
 * Holds a default event name plus an optional route id and trigger, both null unless given.
 */
package unnamed

data class LiveNavigationNoRouteAlternativeSelectedProperties(
    val eventName: String = "Live Navigation No Route Alternative Selected",
    val routeId: String? = null,
    val trigger: String? = null,
)

/*
 * Pairs a required route id with the fixed route details expand event name.
 */
package unnamed

data class SharingRouteDetailsViewExpandProperties(
    val eventName: String = "Sharing Route Details View Expand",
    val routeId: String
)

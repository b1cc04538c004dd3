/*
 * Needs snappingPoint as a Long; the route search id and screen name may stay null.
 */
package unnamed

data class BottomSheetCollapseProperties(
    val eventName: String = "Bottom Sheet Collapse",
    val routeSearchId: String? = null,
    val screenName: String? = null,
    val snappingPoint: Long,
)

/*
 * Holds a fixed default event name, a required snappingPoint and two nullable strings defaulting
 * to null.
 */
package unnamed

data class BottomSheetExpandProperties(
    val eventName: String = "Bottom Sheet Expand",
    val routeSearchId: String? = null,
    val screenName: String? = null,
    val snappingPoint: Long
)

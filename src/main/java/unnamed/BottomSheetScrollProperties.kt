/*
 * Holds a fixed default event name, a required swipeDirection and two nullable strings defaulting
 * to null.
 */
package unnamed

data class BottomSheetScrollProperties(
    val eventName: String = "Bottom Sheet Scroll",
    val routeSearchId: String? = null,
    val screenName: String? = null,
    val swipeDirection: String
)

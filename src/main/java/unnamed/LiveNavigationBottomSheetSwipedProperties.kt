/*
 * Holds the properties of a swipe event; each optional field defaults to null, and eventName has
 * its own default string.
 */
package unnamed

data class LiveNavigationBottomSheetSwipedProperties(
    val eventName: String = "Live Navigation Bottom Sheet Swiped",
    val pageIndex: Long? = null,
    val routeId: String? = null,
    val swipeDirection: String? = null,
    val totalPages: Long? = null,
    val trigger: String? = null,
)

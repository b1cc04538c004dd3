/*
 * Matches the collapsed properties but has its own event name; page fields are strings and the
 * route id is optional.
 */
package unnamed

data class LiveNavigationBottomSheetExpandedProperties(
    val eventName: String = "Live Navigation Bottom Sheet Expanded",
    val pageIndex: String,
    val routeId: String? = null,
    val totalPages: String,
    val trigger: String
)

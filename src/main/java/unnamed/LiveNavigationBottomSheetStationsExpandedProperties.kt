/*
 * Holds one event's properties as plain data; every field except the defaulted eventName is
 * nullable.
 */
package unnamed

data class LiveNavigationBottomSheetStationsExpandedProperties(
    val eventName: String = "Live Navigation Bottom Sheet Stations Expanded",
    val pageIndex: Long? = null,
    val routeId: String? = null,
    val totalPages: Long? = null,
)

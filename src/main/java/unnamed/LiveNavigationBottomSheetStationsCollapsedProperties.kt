/*
 * Describes a stations list collapse; unlike the sheet collapse, its page fields are nullable Long
 * values.
 */
package unnamed

data class LiveNavigationBottomSheetStationsCollapsedProperties(
    val eventName: String = "Live Navigation Bottom Sheet Stations Collapsed",
    val pageIndex: Long? = null,
    val routeId: String? = null,
    val totalPages: Long? = null
)

/*
 * Holds a fixed default event name plus line name, search id, state and stop count, all required
 * and non-null.
 */
package unnamed

data class BottomSheetStationsViewClickProperties(
    val eventName: String = "Bottom Sheet Stations View Click",
    val lineName: String,
    val routeSearchId: String,
    val state: String,
    val stopsCount: Long
)

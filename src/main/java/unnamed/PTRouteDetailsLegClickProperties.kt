/*
 * Immutable record of one leg-click event's values; eventName defaults to a fixed label, nullable
 * fields to null.
 */
package unnamed

data class PTRouteDetailsLegClickProperties(
    val eventName: String = "PT Route Details Leg Click",
    val lineName: String,
    val modeType: String? = null,
    val originScreen: String? = null,
    val skippedStopsCount: Long? = null,
    val stationName: String,
    val stopsCount: Long,
    val timeCount: Long
)

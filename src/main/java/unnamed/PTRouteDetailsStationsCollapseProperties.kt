/*
 * Immutable value holding one collapse event's leg count, leg rank, line and stop count.
 */
package unnamed

data class PTRouteDetailsStationsCollapseProperties(
    val eventName: String = "PT Route Details Stations Collapse",
    val legCount: Long,
    val legRank: Long,
    val line: String,
    val numOfStops: String
)

/*
 * Same fields as the collapse record, but with the expand event's default name.
 */
package unnamed

data class PTRouteDetailsStationsExpandProperties(
    val eventName: String = "PT Route Details Stations Expand",
    val legCount: Long,
    val legRank: Long,
    val line: String,
    val numOfStops: String
)

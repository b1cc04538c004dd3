/*
 * Click event properties: trip endpoints, start time, rank and subscriptionId are required;
 * alarmType, disruptionType and tripIndex default to null.
 */
package unnamed

data class UpNextItemClickProperties (
    val alarmType: String? = null,
    val disruptionType: String? = null,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val eventName: String = "Up Next Item Click",
    val rank: Long,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val startTime: String,
    val subscriptionId: String,
    val tripIndex: Long? = null
)

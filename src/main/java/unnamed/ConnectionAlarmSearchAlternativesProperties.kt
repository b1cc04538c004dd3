/*
 * Groups the fields of the connection alarm alternatives search event into one immutable data
 * class.
 */
package unnamed

/**
 * eventName defaults to a fixed label; every other field has no default, so callers must pass it.
 */
data class ConnectionAlarmSearchAlternativesProperties(
    val enabledModes: List<String>,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val eventName: String = "Connection Alarm Search Alternatives",
    val routeSearchId: String,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val subscriptionId: String,
    val timeOffset: Long,
)

/*
 * Carries the route and offset of a timeframe alarm alternatives search, under a fixed default
 * event label.
 */
package unnamed

/**
 * Only eventName has a default value.
 */
data class TimeframeAlarmSearchAlternativesProperties(
    val enabledModes: List<String>,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val eventName: String = "Timeframe Alarm Search Alternatives",
    val routeSearchId: String,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val subscriptionId: String,
    val timeOffset: Long
)

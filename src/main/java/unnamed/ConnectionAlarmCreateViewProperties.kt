/*
 * Immutable value holder for a connection alarm: start and end names and coordinates, times,
 * operation days and transit lines, with eventName defaulting to a fixed label.
 */
package unnamed

data class ConnectionAlarmCreateViewProperties(
    val arrivalTime: String,
    val departureTime: String,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val eventName: String = "Connection Alarm Create View",
    val operationDays: List<String>,
    val publicTransitLines: List<String>,
    val publicTransitModes: List<String>,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
)

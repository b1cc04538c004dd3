/*
 * Holds one edited connection alarm: start and end points with coordinates, times, chosen and
 * operating days, transit filters and subscription, under a fixed default event name.
 */
package unnamed

data class ConnectionAlarmEditSuccessProperties(
    val alarmName: String,
    val chosenDays: List<String>,
    val delayThreshold: Long? = null,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val endTime: String,
    val eventName: String = "Connection Alarm Edit Success",
    val operationDays: List<String>,
    val publicTransitLines: List<String>,
    val publicTransitModes: List<String>,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val startTime: String,
    val subscriptionId: String
)

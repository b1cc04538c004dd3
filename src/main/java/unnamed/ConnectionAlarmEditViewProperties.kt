/*
 * Carries the same alarm values as the edit-success record, but with its own default event name
 * and no delayThreshold field.
 */
package unnamed

data class ConnectionAlarmEditViewProperties(
    val alarmName: String,
    val chosenDays: List<String>,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val endTime: String,
    val eventName: String = "Connection Alarm Edit View",
    val operationDays: List<String>,
    val publicTransitLines: List<String>,
    val publicTransitModes: List<String>,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val startTime: String,
    val subscriptionId: String
)

/*
 * Groups the fields of the connection alarm save success event into one immutable data class,
 * which gets value-based equality, hashing and copy from the compiler.
 */
package unnamed

/**
 * eventName defaults to a fixed label, while delayThreshold and oneTimeAlarm are null when the
 * caller omits them.
 */
data class ConnectionAlarmSaveSuccessProperties(
    val alarmName: String,
    val chosenDays: List<String>,
    val delayThreshold: Long? = null,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val endTime: String,
    val eventName: String = "Connection Alarm Save Success",
    val oneTimeAlarm: Boolean? = null,
    val operationDays: List<String>,
    val publicTransitLines: List<String>,
    val publicTransitModes: List<String>,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val startTime: String,
    val subscriptionId: String,
)

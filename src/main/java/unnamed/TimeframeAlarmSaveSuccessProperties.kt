/*
 * Carries the details of a saved timeframe alarm, with a fixed default event label.
 */
package unnamed

/**
 * Only delayThreshold and eventName have defaults; every other field must be supplied.
 */
data class TimeframeAlarmSaveSuccessProperties(
    val alarmName: String,
    val chosenDays: List<String>,
    val delayThreshold: Long? = null,
    val disabledModes: List<String>,
    val enabledModes: List<String>,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val eventName: String = "Timeframe Alarm Save Success",
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val subscriptionId: String,
    val timeframeStartTime: String,
    val timeframeWindow: Long
)

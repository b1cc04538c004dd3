/*
 * Immutable value type holding the fields of a timeframe alarm edit success event; only eventName
 * and delayThreshold have defaults, so every other field must be passed in.
 */
package unnamed

data class TimeframeAlarmEditSuccessProperties(
    val alarmName: String,
    val chosenDays: List<String>,
    val delayThreshold: Long? = null,
    val disabledModes: List<String>,
    val enabledModes: List<String>,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val eventName: String = "Timeframe Alarm Edit Success",
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val subscriptionId: String,
    val timeframeStartTime: String,
    val timeframeWindow: Long
)

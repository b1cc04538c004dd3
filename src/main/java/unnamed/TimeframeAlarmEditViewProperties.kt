/*
 * Holds the same fields as the success properties except delayThreshold; eventName defaults to a
 * fixed view label, and data class equality compares all fields.
 */
package unnamed

data class TimeframeAlarmEditViewProperties(
    val alarmName: String,
    val chosenDays: List<String>,
    val disabledModes: List<String>,
    val enabledModes: List<String>,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val eventName: String = "Timeframe Alarm Edit View",
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val subscriptionId: String,
    val timeframeStartTime: String,
    val timeframeWindow: Long
)

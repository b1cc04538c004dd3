/*
 * Bundles route endpoints, mode lists and timeframe values for a create-view event.
 */
package unnamed

data class TimeframeAlarmCreateViewProperties(
  val disabledModes: List<String>,
  val enabledModes: List<String>,
  val endLat: Double,
  val endLon: Double,
  val endName: String,
  val eventName: String = "Timeframe Alarm Create View",
  val startLat: Double,
  val startLon: Double,
  val startName: String,
  val timeframeStartTime: String,
  val timeframeWindow: Long,
)

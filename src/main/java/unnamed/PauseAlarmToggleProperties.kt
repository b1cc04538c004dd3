/*
 * Holds an alarm toggle's state, type and rank with a fixed event name.
 */
package unnamed

public data class PauseAlarmToggleProperties(
  val alarmState: String,
  val alarmType: String,
  val eventName: String = "Pause Alarm Toggle",
  val rank: Long,
)

/*
 * Immutable record of alarm counts by kind and state, plus a trigger, under a default event name.
 */
package unnamed

/**
 * One-time counts and migrationStatus are nullable and default to null when omitted.
 */
data class AlarmSettingsProperties(
    val activeConnectionAlarms: Long,
    val activeOneTimeAlarm: Long? = null,
    val activeTimeframeAlarms: Long,
    val eventName: String = "Alarm Settings",
    val expiredOneTimeAlarm: Long? = null,
    val migrationStatus: String? = null,
    val pausedConnectionAlarms: Long,
    val pausedOneTimeAlarm: Long? = null,
    val pausedTimeframeAlarms: Long,
    val trigger: String,
)

/*
 * Immutable record of an alarm type under a default event name.
 */
package unnamed

/**
 * Only alarmType must be supplied.
 */
data class AlarmUndoDeleteClickProperties(
    val alarmType: String,
    val eventName: String = "Alarm Undo Delete Click",
)

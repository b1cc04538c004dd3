/*
 * Immutable record of alarm details under a default event name.
 */
package unnamed

/**
 * All fields but eventName are required at construction.
 */
data class AlarmInboxOpenProperties(
    val alarmName: String,
    val alarmType: String,
    val eventName: String = "Alarm Inbox Open",
    val oneTimeAlarm: Boolean,
    val subscriptionId: String,
)

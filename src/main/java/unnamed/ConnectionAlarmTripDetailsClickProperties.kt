/*
 * Holds the alarm name, one-time flag and subscription id, with a fixed default event name.
 */
package unnamed

data class ConnectionAlarmTripDetailsClickProperties(
    val alarmName: String,
    val eventName: String = "Connection Alarm Trip Details Click",
    val oneTimeAlarm: Boolean,
    val subscriptionId: String,
)

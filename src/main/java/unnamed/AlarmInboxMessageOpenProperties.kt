/*
 * Immutable value holding message fields under a default event name.
 */
package unnamed

/**
 * Only eventName has a default; every other field must be supplied.
 */
data class AlarmInboxMessageOpenProperties(
    val eventName: String = "Alarm Inbox Message Open",
    val message: String,
    val subscriptionId: String,
    val subscriptionType: String,
    val title: String,
)

/*
 * Value holding only an event name with a default.
 */
package unnamed

/**
 * Instances built with the default compare equal, since data class equality uses eventName alone.
 */
data class AlarmsTabProperties(
    val eventName: String = "Alarms Tab",
)

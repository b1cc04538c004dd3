/*
 * Event payload with no data beyond its fixed name.
 */
package unnamed

/**
 * All default-constructed instances compare equal.
 */
data class FirstSessionProperties(
    val eventName: String = "First Session",
)

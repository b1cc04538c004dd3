/*
 * Value holding only an event name with a default.
 */
package unnamed

/**
 * Instances built with the default compare equal, since data class equality uses eventName alone.
 */
data class AppBackgroundProperties(
    val eventName: String = "App Background",
)

/*
 * Event payload that carries only its default event name.
 */
package unnamed

/**
 * As a data class, instances with the same name compare equal.
 */
data class GetInTouchClickProperties(
    val eventName: String = "Get In Touch Click",
)

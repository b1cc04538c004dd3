/*
 * Holds only an event name, which defaults to a fixed string.
 */
package unnamed

data class ContactFormClickProperties(
    val eventName: String = "Contact Form Click",
)

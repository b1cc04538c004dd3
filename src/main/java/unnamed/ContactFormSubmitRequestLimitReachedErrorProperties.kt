/*
 * Holds only an event name with a fixed default; construction needs no arguments.
 */
package unnamed

data class ContactFormSubmitRequestLimitReachedErrorProperties(
    val eventName: String = "Contact Form Submit Request Limit Reached Error",
)

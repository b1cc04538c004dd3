/*
 * Holds only an event name, which callers may override from its default.
 */
package unnamed

data class ContactFormSubmitRequestErrorGoBackClickProperties(
    val eventName: String = "Contact Form Submit Request Error Go Back Click",
)

/*
 * Requires a typed-character count; the attachment count is optional and defaults to null.
 */
package unnamed

data class ContactFormSubmitClickProperties(
    val attachmentsCount: Long? = null,
    val charactersTyped: Long,
    val eventName: String = "Contact Form Submit Click",
)

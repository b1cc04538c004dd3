/*
 * Holds nullable attachment and typed-character counts with a fixed default event name.
 */
package unnamed

public data class ContactFormSubmitRequestProperties(
    public val attachmentsCount: Long? = null,
    public val charactersTyped: Long? = null,
    public val eventName: String = "Contact Form Submit Request",
)

/*
 * Carries the same nullable counts as the submit-request properties, but with a distinct default
 * event name.
 */
package unnamed

public data class ContactFormSubmitRequestSuccessProperties(
    public val attachmentsCount: Long? = null,
    public val charactersTyped: Long? = null,
    public val eventName: String = "Contact Form Submit Request Success",
)

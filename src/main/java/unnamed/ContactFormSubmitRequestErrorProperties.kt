/*
 * Requires only an error message; both counts are nullable and default to null.
 */
package unnamed

data class ContactFormSubmitRequestErrorProperties(
    val attachmentsCount: Long? = null,
    val charactersTyped: Long? = null,
    val errorMessage: String,
    val eventName: String = "Contact Form Submit Request Error",
)

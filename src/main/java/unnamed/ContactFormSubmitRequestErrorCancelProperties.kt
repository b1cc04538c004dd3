/*
 * Pairs a required error message with a fixed default event name.
 */
package unnamed

data class ContactFormSubmitRequestErrorCancelProperties(
    val errorMessage: String,
    val eventName: String = "Contact Form Submit Request Error Cancel",
)

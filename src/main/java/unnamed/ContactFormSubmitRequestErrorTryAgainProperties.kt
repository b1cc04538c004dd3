/*
 * Carries a required error message alongside a fixed default event name.
 */
package unnamed

data class ContactFormSubmitRequestErrorTryAgainProperties(
    val errorMessage: String,
    val eventName: String = "Contact Form Submit Request Error Try Again",
)

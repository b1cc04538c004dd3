/*
 * Error event properties: eventName has a fixed default and errorMessage may be null.
 */
package unnamed

data class ProfileCompletionErrorProperties(
    val errorMessage: String? = null,
    val eventName: String = "Profile Completion Error"
)

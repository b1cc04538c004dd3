/*
 * Validation error properties: errorField and errorMessage are nullable, and eventName has a
 * default.
 */
package unnamed

data class ProfileCompletionValidationErrorProperties(
    val errorField: String? = null,
    val errorMessage: String? = null,
    val eventName: String = "Profile Completion Validation Error"
)

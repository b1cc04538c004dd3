/*
 * Save-click event properties: eventName defaults, and the step fields may stay null.
 */
package unnamed

data class ProfileCompletionSaveClickProperties(
    val eventName: String = "Profile Completion Save Click",
    val stepCompleted: String? = null,
    val stepsCompleted: List<String>? = null
)

/*
 * View-close event properties: eventName has a default, and both step fields default to null.
 */
package unnamed

data class ProfileCompletionViewCloseProperties(
    val eventName: String = "Profile Completion View Close",
    val stepCompleted: String? = null,
    val stepsCompleted: List<String>? = null
)

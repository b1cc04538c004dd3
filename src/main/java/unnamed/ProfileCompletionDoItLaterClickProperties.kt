/*
 * Event properties with a default eventName; both step fields default to null.
 */
package unnamed

data class ProfileCompletionDoItLaterClickProperties(
    val eventName: String = "Profile Completion Do It Later Click",
    val stepCompleted: String? = null,
    val stepsCompleted: List<String>? = null
)

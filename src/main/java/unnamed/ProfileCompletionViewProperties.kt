package unnamed

/**
 * The Profile Completion View event.
 */
public data class ProfileCompletionViewProperties(
  public val authenticationMethod: String? = null,
  public val eventName: String = "Profile Completion View",
  public val stepCompleted: String? = null,
  public val stepsCompleted: List<String>? = null,
)

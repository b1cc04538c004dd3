package unnamed

/**
 * The Profile Setup Continue Click event.
 */
public data class ProfileSetupContinueClickProperties(
  public val eventName: String = "Profile Setup Continue Click",
  public val stepCompleted: String? = null,
  public val stepsCompleted: List<String>? = null,
)

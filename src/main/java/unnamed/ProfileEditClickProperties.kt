package unnamed

/**
 * The Profile Edit Click event.
 */
public data class ProfileEditClickProperties(
  public val eventName: String = "Profile Edit Click",
)

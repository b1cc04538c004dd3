package unnamed

/**
 * The Profile Edit View event.
 */
public data class ProfileEditViewProperties(
  public val eventName: String = "Profile Edit View",
)

package unnamed

/**
 * The Profile Edit Success event.
 */
public data class ProfileEditSuccessProperties(
  public val eventName: String = "Profile Edit Success",
)

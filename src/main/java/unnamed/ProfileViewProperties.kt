package unnamed

/**
 * The Profile View event.
 */
public data class ProfileViewProperties(
  public val eventName: String = "Profile View",
)

package unnamed

/**
 * The Profile Tab event.
 */
public data class ProfileTabProperties(
  public val eventName: String = "Profile Tab",
)

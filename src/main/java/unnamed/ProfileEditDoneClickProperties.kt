package unnamed

/**
 * The Profile Edit Done Click event.
 */
public data class ProfileEditDoneClickProperties(
  public val eventName: String = "Profile Edit Done Click",
)

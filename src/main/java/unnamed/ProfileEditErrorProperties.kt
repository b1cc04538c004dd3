package unnamed

/**
 * The Profile Edit Error event.
 */
public data class ProfileEditErrorProperties(
  public val errorField: String? = null,
  public val errorMessage: String? = null,
  public val eventName: String = "Profile Edit Error",
)

package unnamed

/**
 * The Profile Edit Validation Error event.
 */
public data class ProfileEditValidationErrorProperties(
  public val errorField: String? = null,
  public val errorMessage: String? = null,
  public val eventName: String = "Profile Edit Validation Error",
)

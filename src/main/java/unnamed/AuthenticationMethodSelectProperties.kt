package unnamed

/**
 * Sent when a user selects an authentication method.
 */
data class AuthenticationMethodSelectProperties(
  /**
   * The identifier of the authentication method that was selected.
   */
  val authenticationMethod: String,

  val eventName: String = "Authentication Method Select"
)

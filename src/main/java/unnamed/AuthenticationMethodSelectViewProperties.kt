package unnamed

/**
 * Sent when a user is shown an authentication method selection view.
 */
data class AuthenticationMethodSelectViewProperties(
  /**
   * Identifiers for the authentication methods that are available.
   */
  val authenticationMethods: List<String>,

  val eventName: String = "Authentication Method Select View"
)

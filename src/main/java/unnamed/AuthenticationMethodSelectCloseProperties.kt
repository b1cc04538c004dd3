package unnamed

/**
 * Sent when a user closes the authentication method selection view.
 */
data class AuthenticationMethodSelectCloseProperties(
  val eventName: String = "Authentication Method Select Close"
)

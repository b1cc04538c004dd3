package unnamed

/**
 * Sent when an authentication request error occurs.
 */
data class AuthenticationRequestErrorProperties(
  /**
   * The identifier of the authentication method that was active.
   */
  val authenticationMethod: String,

  /**
   * Error code associated with the authentication error.
   */
  val errorCode: String,

  val eventName: String = "Authentication Request Error"
)

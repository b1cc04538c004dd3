/*
 * Holds just the authentication method; eventName is defaulted, so the constructor needs one
 * argument.
 */
package unnamed

data class FetchProfileRequestProperties(
  val authenticationMethod: String,
  val eventName: String = "Fetch Profile Request"
)

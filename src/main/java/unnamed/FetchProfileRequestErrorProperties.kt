/*
 * Pairs an authentication method with an error code; eventName is defaulted, so callers may omit
 * it.
 */
package unnamed

data class FetchProfileRequestErrorProperties(
  val authenticationMethod: String,
  val errorCode: String,
  val eventName: String = "Fetch Profile Request Error"
)

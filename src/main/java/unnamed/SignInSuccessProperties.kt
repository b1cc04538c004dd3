/*
 * Pairs a defaulted event name with an optional login method that is null when omitted.
 */
package unnamed

data class SignInSuccessProperties(
  val eventName: String = "Sign In Success",
  val loginMethod: String? = null
)

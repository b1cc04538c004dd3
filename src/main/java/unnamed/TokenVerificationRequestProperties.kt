/*
 * Event properties where only authenticationMethod must be given; eventName and otpCodeEnter have
 * defaults.
 */
package unnamed

data class TokenVerificationRequestProperties (
    val authenticationMethod: String,
    val eventName: String = "Token Verification Request",
    val otpCodeEnter: String? = null
)

/*
 * Carries a token verification error's method and code; otpCodeEnter defaults to null.
 */
package unnamed

data class TokenVerificationRequestErrorProperties(
    val authenticationMethod: String,
    val errorCode: String,
    val eventName: String = "Token Verification Request Error",
    val otpCodeEnter: String? = null
)

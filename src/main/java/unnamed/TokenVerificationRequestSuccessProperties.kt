/*
 * Same fields as the request properties, but eventName defaults to the success label.
 */
package unnamed

data class TokenVerificationRequestSuccessProperties (
    val authenticationMethod: String,
    val eventName: String = "Token Verification Request Success",
    val otpCodeEnter: String? = null
)

/*
 * Pairs an optional errorMessage, null when omitted, with a preset eventName.
 */
package unnamed

data class OtpVerificationErrorProperties(
    val errorMessage: String? = null,
    val eventName: String = "Otp Verification Error",
)

/*
 * Single-field data class; eventName is preset, so no constructor arguments are needed.
 */
package unnamed

data class OtpEmailResendClickProperties(
    val eventName: String = "Otp Email Resend Click",
)

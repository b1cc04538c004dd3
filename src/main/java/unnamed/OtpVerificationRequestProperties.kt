/*
 * Carries only eventName, prefilled, so an empty constructor call yields the label.
 */
package unnamed

data class OtpVerificationRequestProperties(
    val eventName: String = "Otp Verification Request",
)

/*
 * One defaulted eventName field; copy can override it if another label is needed.
 */
package unnamed

data class OtpVerificationSuccessProperties(
    val eventName: String = "Otp Verification Success",
)

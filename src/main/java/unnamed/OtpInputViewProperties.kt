/*
 * Holds one eventName with a fixed default; data class equality compares that field.
 */
package unnamed

data class OtpInputViewProperties(
    val eventName: String = "Otp Input View",
)

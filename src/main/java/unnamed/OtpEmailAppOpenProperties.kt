/*
 * Immutable value holding only eventName, which defaults to a fixed label.
 */
package unnamed

data class OtpEmailAppOpenProperties(
    val eventName: String = "Otp Email App Open",
)

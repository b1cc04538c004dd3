/*
 * Value holding a single event name, defaulting to the sign-in click event.
 */
package unnamed

public data class PhoneInputViewSignInClickProperties(
    public val eventName: String = "Phone Input View Sign In Click",
)

/*
 * Value holding a single event name, defaulting to the request-code error event.
 */
package unnamed

public data class PhoneInputViewRequestCodeErrorProperties(
    public val eventName: String = "Phone Input View Request Code Error",
)

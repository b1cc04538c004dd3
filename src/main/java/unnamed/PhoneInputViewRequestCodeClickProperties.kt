/*
 * Value holding a single event name, defaulting to the request-code click event.
 */
package unnamed

public data class PhoneInputViewRequestCodeClickProperties(
    public val eventName: String = "Phone Input View Request Code Click",
)

/*
 * Value holding a single event name, defaulting to the request-code success event.
 */
package unnamed

public data class PhoneInputViewRequestCodeSuccessProperties(
    public val eventName: String = "Phone Input View Request Code Success",
)

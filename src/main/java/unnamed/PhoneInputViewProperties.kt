/*
 * Value holding a single event name, defaulting to the phone input view event.
 */
package unnamed

public data class PhoneInputViewProperties(
    public val eventName: String = "Phone Input View",
)

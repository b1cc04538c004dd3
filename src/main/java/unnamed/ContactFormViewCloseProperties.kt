/*
 * Carries only an event name, so all default instances compare equal.
 */
package unnamed

public data class ContactFormViewCloseProperties(
    public val eventName: String = "Contact Form View Close",
)

/*
 * Holds only an event name, which defaults to the form-view label.
 */
package unnamed

public data class ContactFormViewProperties(
    public val eventName: String = "Contact Form View",
)

/*
 * Event payload whose only property is an overridable event name.
 */
package unnamed

/**
 * Passing another name changes equality and the string form.
 */
data class GetInTouchViewProperties(
    val eventName: String = "Get In Touch View",
)

/*
 * Holds the button title, text and topic for an instructional overlay event, with a default event
 * name.
 */
package unnamed

data class InstructionalOverlayDisplayedProperties(
    val buttonTitle: String,
    val eventName: String = "Instructional Overlay Displayed",
    val text: String,
    val topic: String
)

/*
 * Holds a button type and screen, both required, plus an event name with a fixed default.
 */
package unnamed

data class BackButtonClickProperties(
    val buttonType: String,
    val eventName: String = "Back Button Click",
    val screen: String,
)

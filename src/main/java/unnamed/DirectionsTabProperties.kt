/*
 * Holds only an event name, which defaults to the directions-tab label.
 */
package unnamed

public data class DirectionsTabProperties(
    public val eventName: String = "Directions Tab",
)

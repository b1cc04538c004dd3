/*
 * Holds a default event name with an optional screen and zoom level; either may stay null.
 */
package unnamed

data class LiveNavigationMapZoomInStartProperties(
    val eventName: String = "Live Navigation Map Zoom In Start",
    val screen: String? = null,
    val zoomLevel: Double? = null,
)

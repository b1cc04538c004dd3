/*
 * Holds a default event name plus an optional screen and zoom level, both null when omitted.
 */
package unnamed

data class LiveNavigationMapZoomInEndProperties(
    val eventName: String = "Live Navigation Map Zoom In End",
    val screen: String? = null,
    val zoomLevel: Double? = null,
)

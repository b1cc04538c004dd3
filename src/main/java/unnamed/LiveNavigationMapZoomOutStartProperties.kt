/*
 * Holds a default event name with an optional screen and zoom level, null when not supplied.
 */
package unnamed

data class LiveNavigationMapZoomOutStartProperties(
    val eventName: String = "Live Navigation Map Zoom Out Start",
    val screen: String? = null,
    val zoomLevel: Double? = null,
)

/*
 * Holds a default event name and an optional screen and zoom level, each null by default.
 */
package unnamed

data class LiveNavigationMapZoomOutEndProperties(
    val eventName: String = "Live Navigation Map Zoom Out End",
    val screen: String? = null,
    val zoomLevel: Double? = null,
)

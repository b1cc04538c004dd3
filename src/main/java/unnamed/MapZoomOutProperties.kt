/*
 * Has the same fields as MapZoomInProperties; only its default event name, "Map Zoom Out",
 * differs.
 */
package unnamed

data class MapZoomOutProperties (
  val duration: Long,
  val eventName: String = "Map Zoom Out",
  val screenName: String,
  val zoomLevelEnd: Double,
  val zoomLevelStart: Double
)

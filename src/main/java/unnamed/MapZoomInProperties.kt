/*
 * Duration, screen name and start and end zoom levels must be passed; only the event name has a
 * default.
 */
package unnamed

data class MapZoomInProperties (
  val duration: Long,
  val eventName: String = "Map Zoom In",
  val screenName: String,
  val zoomLevelEnd: Double,
  val zoomLevelStart: Double
)

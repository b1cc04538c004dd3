/*
 * Every field is optional: duration, screen name and zoom level default to null, and the event
 * name defaults to "Map Pan".
 */
package unnamed

data class MapPanProperties (
  val duration: Long? = null,
  val eventName: String = "Map Pan",
  val screenName: String? = null,
  val zoomLevel: Double? = null
)

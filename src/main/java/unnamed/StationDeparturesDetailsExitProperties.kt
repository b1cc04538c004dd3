/*
 * Needs only the delay flag and stop count; the other fields have defaults, and the four strings
 * default to null.
 */
package unnamed

data class StationDeparturesDetailsExitProperties(
  val delayIndicator: Boolean,
  val eventName: String = "Station Departures Details Exit",
  val lineName: String? = null,
  val modeType: String? = null,
  val origin: String? = null,
  val stationName: String? = null,
  val stopsCount: Long
)

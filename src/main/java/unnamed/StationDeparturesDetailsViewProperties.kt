/*
 * Holds one event's values; eventName defaults to a fixed label, while delayIndicator, lineName
 * and stopsCount are required.
 */
package unnamed

data class StationDeparturesDetailsViewProperties(
    val delayIndicator: Boolean,
    val eventName: String = "Station Departures Details View",
    val lineName: String,
    val modeType: String? = null,
    val origin: String? = null,
    val stationName: String? = null,
    val stopsCount: Long,
)

/*
 * Holds one event's values; distanceToStation, lineCount and modality are required, while
 * originScreen, stationLat, stationLon and stationName default to null.
 */
package unnamed

data class StationDetailsViewProperties(
    val distanceToStation: Long,
    val eventName: String = "Station Details View",
    val lineCount: Long,
    val modality: List<String>,
    val originScreen: String? = null,
    val stationLat: Double? = null,
    val stationLon: Double? = null,
    val stationName: String? = null,
)

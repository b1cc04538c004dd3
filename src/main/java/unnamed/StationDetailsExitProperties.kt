/*
 * Holds one event's values; every field except the defaulted eventName is required.
 */
package unnamed

data class StationDetailsExitProperties(
    val distanceToStation: Long,
    val eventName: String = "Station Details Exit",
    val lineCount: Long,
    val modality: List<String>,
)

/*
 * Holds one event's values; departureOffset, disruptionOffset and lineName are required, while
 * departureCancelled and stationName default to null.
 */
package unnamed

data class StationDetailsDepartureClickProperties(
    val departureCancelled: Boolean? = null,
    val departureOffset: Long,
    val disruptionOffset: Long,
    val eventName: String = "Station Details Departure Click",
    val lineName: String,
    val stationName: String? = null,
)

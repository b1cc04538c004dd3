/*
 * Holds the values recorded for a "PNR Route Details View" event: route and search ids, start and
 * end coordinates and names, distance, leg count, rank among the results and flags for the alarm,
 * live navigation and ticket options.
 */
package unnamed

/**
 * Optional fields default to null and eventName defaults to the fixed view name, so callers
 * normally pass only the required values.
 */
data class PNRRouteDetailsViewProperties(
    val alarmCTA: Boolean,
    val distanceInMeters: Long,
    val distanceInMinutes: Long,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val endNameCategory: String? = null,
    val endNameType: String? = null,
    val eventName: String = "PNR Route Details View",
    val liveNavigationCTA: Boolean,
    val numberOfLegs: Long,
    val parkingProbability: String? = null,
    val priceEUR: Double? = null,
    val rank: Long,
    val routeId: String,
    val routeSearchId: String,
    val routeSearchOrigin: String? = null,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val startNameCategory: String? = null,
    val startNameType: String? = null,
    val ticketCTA: Boolean,
    val totalRoutesCount: Long
)

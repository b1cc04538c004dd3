/*
 * Immutable record of the values for a route-details refresh event, covering start and end
 * coordinates, names and route metrics; data class equality compares every constructor property.
 */
package unnamed

/**
 * Callers must supply each non-null field, while the nullable ones and eventName have defaults, so
 * named arguments let callers leave them out.
 */
data class PTRouteDetailsRefreshProperties(
    val alarmCTA: Boolean,
    val distanceInMeters: Long,
    val distanceInMinutes: Long,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val endNameCategory: String? = null,
    val endNameType: String? = null,
    val eventName: String = "PT Route Details Refresh",
    val liveNavigationCTA: Boolean,
    val numberOfLegs: Long,
    val priceEUR: Double? = null,
    val rank: Long,
    val routeId: String,
    val routeSearchId: String? = null,
    val routeSearchOrigin: String? = null,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val startNameCategory: String? = null,
    val startNameType: String? = null,
    val ticketCTA: Boolean,
    val totalRoutesCount: Long
)

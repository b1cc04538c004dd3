/*
 * Holds the values for one route details view as an immutable data class whose eventName defaults
 * to a fixed label.
 */
package unnamed

/**
 * Nullable fields default to null, so callers pass only required values; generated equality and
 * copy cover every field, eventName included.
 */
public data class PTRouteDetailsViewProperties(
  val alarmCTA: Boolean,
  val distanceInMeters: Long,
  val distanceInMinutes: Long,
  val endLat: Double,
  val endLon: Double,
  val endName: String,
  val endNameCategory: String? = null,
  val endNameType: String? = null,
  val eventName: String = "PT Route Details View",
  val liveNavigationCTA: Boolean,
  val numberOfLegs: Long,
  val priceEUR: Double? = null,
  val rank: Long,
  val routeId: String? = null,
  val routeSearchId: String? = null,
  val routeSearchOrigin: String? = null,
  val startLat: Double,
  val startLon: Double,
  val startName: String,
  val startNameCategory: String? = null,
  val startNameType: String? = null,
  val ticketCTA: Boolean,
  val totalRoutesCount: Long,
)

/*
 * Holds four Long counts and an eventName string that callers may omit to get its default.
 */
package unnamed

data class RecentRouteResultsProperties(
  val eventName: String = "Recent Route Results",
  val favouriteRoutesCount: Long,
  val recentRoutesCount: Long,
  val viaStationCountFavourites: Long,
  val viaStationCountRecents: Long
)

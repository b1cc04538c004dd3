/*
 * Carries favourite and recent route counts plus via-station counts, with a defaulted event name.
 */
package unnamed

data class ShowMoreRecentRoutesProperties(
  val eventName: String = "Show More Recent Routes",
  val favouriteRoutesCount: Long,
  val recentRoutesCount: Long,
  val viaStationCountFavourites: Long,
  val viaStationCountRecents: Long
)

/*
 * Carries a favourite route id with a count and a rank; eventName has a fixed default value.
 */
package unnamed

data class FavouriteRouteRemoveProperties(
  val eventName: String = "Favourite Route Remove",
  val favouriteRouteId: String,
  val favouriteRoutesCount: Long,
  val favouriteRoutesRank: Long
)

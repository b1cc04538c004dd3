/*
 * Carries enabled and disabled mode lists plus favourite route and search counts and a rank;
 * eventName has a default.
 */
package unnamed

data class FavouriteRouteDeleteProperties(
  val disabledModes: List<String>,
  val enabledModes: List<String>,
  val eventName: String = "Favourite Route Delete",
  val favouriteRoutesCount: Long,
  val favouriteRoutesRank: Long,
  val favouriteSearchCount: Long
)

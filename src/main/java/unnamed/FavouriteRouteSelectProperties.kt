/*
 * Holds only a count and a rank; eventName keeps its default unless a caller passes another.
 */
package unnamed

data class FavouriteRouteSelectProperties(
  val eventName: String = "Favourite Route Select",
  val favouriteRoutesCount: Long,
  val favouriteRoutesRank: Long
)

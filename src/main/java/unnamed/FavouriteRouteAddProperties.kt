/*
 * Defaulted event name comes first, so callers must name the later arguments.
 */
package unnamed

data class FavouriteRouteAddProperties(val eventName: String = "Favourite Route Add", val favouriteRouteId: String, val favouriteRoutesCount: Long, val favouriteRoutesRank: Long)

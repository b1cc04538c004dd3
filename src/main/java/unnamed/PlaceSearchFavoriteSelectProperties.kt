/*
 * Holds one favorite-select event's properties as an immutable value, with the event name preset
 * by default.
 */
package unnamed

/**
 * Only the nullable item fields and eventName have defaults; every other field must be supplied.
 */
data class PlaceSearchFavoriteSelectProperties(
    val eventName: String = "Place Search Favorite Select",
    val favoriteCount: Long,
    val favoriteIds: List<String>,
    val favoriteRank: Long,
    val favoriteType: String,
    val fieldType: String,
    val itemCategory: String? = null,
    val itemDisplayName: String,
    val itemPlaceId: String? = null,
    val itemType: String? = null,
    val placeSearchId: String
)

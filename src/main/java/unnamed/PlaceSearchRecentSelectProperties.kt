/*
 * Holds the fields of one recent-item selection event, with eventName defaulting to its fixed
 * label.
 */
package unnamed

/**
 * Only six properties lack defaults and must be passed: fieldType, itemDisplayName, placeSearchId,
 * recentCount, recentIds and recentRank.
 */
data class PlaceSearchRecentSelectProperties(
    val eventName: String = "Place Search Recent Select",
    val fieldType: String,
    val itemCategory: String? = null,
    val itemDisplayName: String,
    val itemPlaceId: String? = null,
    val itemType: String? = null,
    val placeSearchId: String,
    val recentCount: Long,
    val recentIds: List<String>,
    val recentRank: Long,
    val recentsBucket: String? = null,
)

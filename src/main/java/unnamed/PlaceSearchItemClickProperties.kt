/*
 * Holds one item-click event's properties as an immutable value; equality and copy come from the
 * data class.
 */
package unnamed

/**
 * The counts are required, but recentRank, searchResultsRank, searchResultIds and the keyword
 * fields default to null, so callers may omit them.
 */
data class PlaceSearchItemClickProperties(
    val eventName: String = "Place Search Item Click",
    val fieldType: String,
    val itemCategory: String? = null,
    val itemDisplayName: String,
    val itemPlaceId: String,
    val itemType: String,
    val lastKeywordDestination: String? = null,
    val lastKeywordOrigin: String? = null,
    val listCount: Long,
    val listRank: Long,
    val placeSearchId: String,
    val recentCount: Long,
    val recentRank: Long? = null,
    val searchDataSource: String,
    val searchFocus: String? = null,
    val searchResultIds: List<String>? = null,
    val searchResultsCount: Long,
    val searchResultsRank: Long? = null
)

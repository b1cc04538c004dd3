/*
 * Has the same fields as the delete-view event; only the default eventName differs.
 */
package unnamed

data class PlaceSearchRecentUndoDeleteViewProperties(
    val eventName: String = "Place Search Recent Undo Delete View",
    val itemType: String? = null,
    val recentsBucket: String,
)

package unnamed

/**
 * Event triggered when a user enters a place search view.
 *
 * @property eventName The name of the event.
 * @property favoriteCount Number of favorite items.
 * @property fieldType The type of the field being searched.
 * @property modalityTab The modality selected for the view.
 * @property placeSearchId A unique ID for that specific place search event.
 * @property recentCount Number of recent items.
 */
data class PlaceSearchViewProperties(
    val eventName: String = "Place Search View",
    val favoriteCount: Long? = null,
    val fieldType: String,
    val modalityTab: String? = null,
    val placeSearchId: String,
    val recentCount: Long? = null
)

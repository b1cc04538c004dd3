package unnamed

/**
 * Event triggered when a user exits the place search view.
 *
 * @property eventName The name of the event.
 * @property favoriteCount Number of favorite items.
 * @property fieldType The type of the field being searched.
 * @property placeSearchId A unique ID for that specific place search event.
 * @property query Query input to search the places when relevant.
 * @property recentCount Number of recent items.
 */
data class PlaceSearchViewExitProperties(
    val eventName: String = "Place Search View Exit",
    val favoriteCount: Long? = null,
    val fieldType: String,
    val placeSearchId: String,
    val query: String? = null,
    val recentCount: Long? = null
)

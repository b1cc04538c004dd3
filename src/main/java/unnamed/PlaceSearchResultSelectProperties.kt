package unnamed

/**
 * Triggered when a user selects something from place search results.
 */
data class PlaceSearchResultSelectProperties(
    /**
     * This is an optional event parameter which can be used to correlate any
     * number of events to each other and/or to other data that you capture
     */
    val eventCorrelationId: String? = null,
    /**
     * Full name of the analytics event captured by the client device.
     */
    val eventName: String = "Place Search Result Select",
    /**
     * Identifies whether a field (like a text box) was in use.
     */
    val fieldType: String,
    /**
     * The category of the selected item.
     */
    val itemCategory: String? = null,
    /**
     * The user-facing name for the selected item.
     */
    val itemDisplayName: String,
    /**
     * The place id of the selected item.
     */
    val itemPlaceId: String? = null,
    /**
     * The type of the selected result.
     */
    val itemType: String? = null,
    /**
     * Unique id for this place search experience interaction.
     */
    val placeSearchId: String,
    /**
     * Which query was entered by the user.
     */
    val query: String? = null,
    /**
     * Uniquely identifies the API request.
     */
    val requestId: String? = null,
    /**
     * Identifies the source of search data.
     */
    val searchDataSource: String? = null,
    /**
     * This field can be used to track how an interaction was initiated;
     * it may indicate some element on the screen the user interacted with to trigger the event. This is often
     * referred to as the “focus” of the interaction.
     */
    val searchFocus: String? = null,
    /**
     * The number of items returned in search results.
     */
    val searchResultsCount: Long? = null,
    /**
     * POI IDs which were suggested to the user.
     */
    val searchResultsIds: List<String>,
    /**
     * The ranking of the selected place within the search results.
     */
    val searchResultsRank: Long? = null,
)

package unnamed

/**
 * Triggered when a user clicks to set a current location as their location.
 */
data class PlaceSearchSetCurrentLocationClickProperties(
    /**
     * Full name of the analytics event (e.g., Place Search Set Current Location Click)
     */
    val eventName: String = "Place Search Set Current Location Click",
    /**
     * Identifies whether a field (like a text box) was in use.
     */
    val fieldType: String,
    /**
     * The modality of the search interaction.
     */
    val modalityTab: String? = null,
    /**
     * Unique id for this place search experience interaction.
     */
    val placeSearchId: String,
)

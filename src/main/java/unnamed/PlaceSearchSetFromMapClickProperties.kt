package unnamed

/**
 * Event when user clicks the "set from map" option in the place search view.
 *
 * @property eventName The name of the event.
 * @property fieldType The type of the field being searched.
 * @property modalityTab The modality the user is searching for.
 * @property placeSearchId A unique ID for that specific place search event.
 */
data class PlaceSearchSetFromMapClickProperties(
    val eventName: String = "Place Search Set From Map Click",
    val fieldType: String,
    val modalityTab: String? = null,
    val placeSearchId: String
)

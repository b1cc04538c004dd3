package unnamed

/**
 * Event when a user confirms selection of a point on the map within the place search view.
 *
 * @property distanceToOriginalPindrop The distance between the original pindrop
 * and the location set from the map.
 * @property eventName The name of the event.
 * @property fieldType The type of the field being searched.
 * @property modalityTab The modality the user is searching for.
 * @property placeSearchId A unique ID for that specific place search event.
 */
data class PlaceSearchSetFromMapConfirmProperties(
    val distanceToOriginalPindrop: Long? = null,
    val eventName: String = "Place Search Set From Map Confirm",
    val fieldType: String,
    val modalityTab: String? = null,
    val placeSearchId: String
)

/*
 * Holds the fields of one event, with eventName defaulting to its fixed label.
 */
package unnamed

data class PlaceSearchLocateMeClickProperties(
    val eventName: String = "Place Search Locate Me Click",
    val fieldType: String,
    val modalityTab: String? = null,
    val placeSearchId: String,
)

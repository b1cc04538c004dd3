/*
 * Has the same fields as the locate-me event; only the default eventName differs.
 */
package unnamed

data class PlaceSearchMapViewProperties(
    val eventName: String = "Place Search Map View",
    val fieldType: String,
    val modalityTab: String? = null,
    val placeSearchId: String,
)

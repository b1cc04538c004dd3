/*
 * Carries saved trip unsave click event properties; only eventName has a default.
 */
package unnamed

data class SavedTripUnsaveClickProperties(
    val departureOffset: Long,
    val eventName: String = "Saved Trip Unsave Click",
    val originScreen: String,
    val routeId: String,
    val totalRoutesSaved: Long
)

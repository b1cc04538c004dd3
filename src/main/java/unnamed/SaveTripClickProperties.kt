/*
 * Carries save trip click event properties; every field but eventName must be supplied, with
 * counts and distances as Long.
 */
package unnamed

data class SaveTripClickProperties(
    val departureOffset: Long,
    val distanceInMeters: Long,
    val distanceInMinutes: Long,
    val eventName: String = "Save Trip Click",
    val message: String,
    val numberOfLegs: Long,
    val originScreen: String,
    val routeId: String,
    val totalRoutesSaved: Long
)

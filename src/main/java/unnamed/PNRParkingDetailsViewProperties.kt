/*
 * Defaulted eventName plus five required fields without defaults, so construction must supply
 * each; occupancyLevel is a Long.
 */
package unnamed

data class PNRParkingDetailsViewProperties(
    val eventName: String = "PNR Parking Details View",
    val occupancyLevel: Long,
    val parkingName: String,
    val routeId: String,
    val routeSearchId: String,
    val timeSlot: String,
)

/*
 * Carries the values of one vehicle result for an event whose name defaults to "Sharing Route
 * Search Results". As a data class, it compares by value and can be changed through copy.
 */
package unnamed

/**
 * Every field except eventName is nullable and defaults to null, so a caller passes only the
 * values it has, by name.
 */
data class SharingRouteSearchResultsProperties(
    val brand: String? = null,
    val category: String? = null,
    val city: String? = null,
    val eventName: String = "Sharing Route Search Results",
    val fuelLevel: Long? = null,
    val fuelType: String? = null,
    val inStation: Boolean? = null,
    val msp: String? = null,
    val price: Double? = null,
    val rank: Long? = null,
    val routeId: String? = null,
    val totalResultsCount: Long? = null,
    val tripDurationInMinutes: Long? = null,
    val vehicleId: String? = null,
    val vehicleLat: Double? = null,
    val vehicleLon: Double? = null,
    val vehicleModel: String? = null,
    val walkTimeToVehicle: Long? = null,
)

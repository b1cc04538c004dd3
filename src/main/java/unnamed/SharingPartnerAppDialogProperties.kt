/*
 * Carries one "Sharing Partner App Dialog" event as an immutable data class with generated
 * equality and copy.
 */
package unnamed

/**
 * Action, brand, category, entryPoint, msp, vehicleId and the vehicle coordinates are required;
 * other fields default to null.
 */
data class SharingPartnerAppDialogProperties(
    val action: String,
    val brand: String,
    val category: String,
    val city: String? = null,
    val entryPoint: String,
    val eventName: String = "Sharing Partner App Dialog",
    val fuelLevel: Long? = null,
    val fuelType: String? = null,
    val inStation: Boolean? = null,
    val msp: String,
    val price: Double? = null,
    val rank: Long? = null,
    val routeId: String? = null,
    val totalResultsCount: Long? = null,
    val tripDurationInMinutes: Long? = null,
    val vehicleId: String,
    val vehicleLat: Double,
    val vehicleLon: Double,
    val vehicleModel: String? = null,
    val walkTimeToVehicle: Long? = null
)

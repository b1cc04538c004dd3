/*
 * Holds the values for one vehicle navigation tap as an immutable record, with a preset event name
 * and optional details defaulting to null.
 */
package unnamed

/**
 * Only brand, category, msp, vehicleId, vehicleLat and vehicleLon lack defaults, so callers must
 * supply them; being a data class, instances compare by value and support copy.
 */
public data class SharingNavigateToVehicleTapProperties(
    public val brand: String,
    public val category: String,
    public val city: String? = null,
    public val entryPoint: String? = null,
    public val eventName: String = "Sharing Navigate To Vehicle Tap",
    public val fuelLevel: Long? = null,
    public val fuelType: String? = null,
    public val inStation: Boolean? = null,
    public val msp: String,
    public val price: Double? = null,
    public val rank: Long? = null,
    public val routeId: String? = null,
    public val totalResultsCount: Long? = null,
    public val tripDurationInMinutes: Long? = null,
    public val vehicleId: String,
    public val vehicleLat: Double,
    public val vehicleLon: Double,
    public val vehicleModel: String? = null,
    public val walkTimeToVehicle: Long? = null,
)

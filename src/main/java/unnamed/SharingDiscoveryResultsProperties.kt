/*
 * Carries the properties of one event for a shared vehicle shown in discovery results, with its
 * identifiers, coordinates and optional vehicle details.
 */
package unnamed

/**
 * Optional fields default to null, so callers pass only the details they have.
 */
data class SharingDiscoveryResultsProperties(
  val brand: String,
  val category: String,
  val city: String? = null,
  val entryPoint: String,
  val eventName: String = "Sharing Discovery Results",
  val fuelLevel: Long? = null,
  val fuelType: String? = null,
  val inStation: Boolean? = null,
  val msp: String,
  val price: Double? = null,
  val vehicleId: String,
  val vehicleLat: Double,
  val vehicleLon: Double,
  val vehicleModel: String? = null,
  val walkTimeToVehicle: Long? = null
)

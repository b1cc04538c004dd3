/*
 * Holds the values recorded for one sharing route details view as an immutable data class. Every
 * field except eventName is nullable and defaults to null, so callers pass only the values they
 * have.
 */
package unnamed

/**
 * As a data class, equality, hashCode and copy() cover every property, including eventName, which
 * a caller can still override despite its fixed default.
 */
public data class SharingRouteDetailsViewProperties(

   public val brand: String? = null, 

   public val category: String? = null, 

   public val city: String? = null, 

   public val eventName: String = "Sharing Route Details View", 

   public val fuelLevel: kotlin.Long? = null, 

   public val fuelType: String? = null, 

   public val inStation: Boolean? = null, 

   public val msp: String? = null, 

   public val price: kotlin.Double? = null, 

   public val rank: kotlin.Long? = null, 

   public val routeId: String? = null, 

   public val totalResultsCount: kotlin.Long? = null, 

   public val tripDurationInMinutes: kotlin.Long? = null, 

   public val vehicleId: String? = null, 

   public val vehicleLat: kotlin.Double? = null, 

   public val vehicleLon: kotlin.Double? = null, 

   public val vehicleModel: String? = null, 

   public val walkTimeToVehicle: kotlin.Long? = null, 
)

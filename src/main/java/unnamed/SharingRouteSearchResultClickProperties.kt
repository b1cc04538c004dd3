/*
 * Carries the values for one sharing route search result click, using a subset of the details
 * view's fields.
 */
package unnamed

/**
 * All fields except eventName are nullable and default to null.
 */
public data class SharingRouteSearchResultClickProperties(

   public val brand: String? = null, 

   public val eventName: String = "Sharing Route Search Result Click", 

   public val rank: kotlin.Long? = null, 

   public val routeId: String? = null, 

   public val totalResultsCount: kotlin.Long? = null, 

   public val tripDurationInMinutes: kotlin.Long? = null, 

   public val vehicleId: String? = null, 
)

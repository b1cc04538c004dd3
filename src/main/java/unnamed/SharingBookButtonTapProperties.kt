package unnamed

/**
 * Properties for the "Sharing Book Button Tap" event. brand, category, entryPoint, msp, vehicleId,
 * vehicleLat and vehicleLon are required; every other property defaults to null, and eventName
 * defaults to the event's name.
 */
data class SharingBookButtonTapProperties (

  /**
   * Car Sharing Brand
   */
  val brand : String,
  /**
   * assigned category for this event
   */
  val category : String,
  /**
   * city where vehicle is located
   */
  val city : String? = null,
  val entryPoint : String,
  val eventName : String = "Sharing Book Button Tap",
  /**
   * fuel level on vehicle
   */
  val fuelLevel : Long? = null,
  val fuelType : String? = null,
  /**
   * if vehicle is located in station or not
   */
  val inStation : Boolean? = null,
  /**
   * Mobility Service Provider
   */
  val msp : String,
  /**
   * price of car
   */
  val price : Double? = null,
  /**
   * ranking of car
   */
  val rank : Long? = null,
  val routeId : String? = null,
  val totalResultsCount : Long? = null,
  /**
   * trip duration in minutes
   */
  val tripDurationInMinutes : Long? = null,
  val vehicleId : String,
  /**
   * vehicle latitude
   */
  val vehicleLat : Double,
  /**
   * vehicle longitude
   */
  val vehicleLon : Double,
  /**
   * model of vehicle
   */
  val vehicleModel : String? = null,
  val walkTimeToVehicle : Long? = null

)

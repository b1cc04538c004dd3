/*
 * Holds the booked leg's name and number, leg totals, distance in meters and transfer time, all
 * required; only eventName has a default.
 */
package unnamed

data class HoldTheTrainClickProperties (

  val bookedLegName: String,

  val bookedLegNumber: Long,

  val distanceInMeters: Long,

  val eventName: String = "Hold The Train Click",

  val totalBookableLegs: Long,

  val totalLegs: Long,

  val transferTime: Long

)

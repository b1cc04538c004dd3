/*
 * Same fields as the cancel-confirm properties, but eventName defaults to the cancel-exit text and
 * loadingTimeEstimate stays null unless given.
 */
package unnamed

data class HoldTheTrainCancelRequestExitProperties (

  val bookingState: String,

  val eventName: String = "Hold The Train Cancel Request Exit",

  val loadingTimeEstimate: Long? = null

)

/*
 * Carries bookingState and an optional loadingTimeEstimate; eventName defaults to the
 * cancel-confirm text.
 */
package unnamed

data class HoldTheTrainCancelRequestConfirmProperties (

  val bookingState: String,

  val eventName: String = "Hold The Train Cancel Request Confirm",

  val loadingTimeEstimate: Long? = null

)

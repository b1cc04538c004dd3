/*
 * Pairs a required errorMessage with an eventName that defaults to the cancel-failed exit text.
 */
package unnamed

data class HoldTheTrainCancelRequestFailedExitProperties (

  val errorMessage: String,

  val eventName: String = "Hold The Train Cancel Request Failed Exit"

)

/*
 * Pairs a required errorMessage with an eventName that defaults to the cancel-failed try-again
 * text.
 */
package unnamed

data class HoldTheTrainCancelRequestFailedTryAgainProperties (

  val errorMessage: String,

  val eventName: String = "Hold The Train Cancel Request Failed Try Again"

)

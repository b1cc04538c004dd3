/*
 * Carries a required errorMessage; eventName defaults to the failed-request try-again text.
 */
package unnamed

data class HoldTheTrainFailedRequestTryAgainProperties (

  val errorMessage: String,

  val eventName: String = "Hold The Train Failed Request Try Again"

)

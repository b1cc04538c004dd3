/*
 * Carries a required errorMessage; eventName defaults to the failed-request exit text, and
 * data-class equality compares both fields.
 */
package unnamed

data class HoldTheTrainFailedRequestExitProperties (

  val errorMessage: String,

  val eventName: String = "Hold The Train Failed Request Exit"

)

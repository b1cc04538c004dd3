/*
 * The error message and state must be passed, since only the event name has a default.
 */
package unnamed

data class MobilityBudgetAddErrorProperties (
  val errorMessage: String,
  val eventName: String = "Mobility Budget Add Error",
  val state: String
)

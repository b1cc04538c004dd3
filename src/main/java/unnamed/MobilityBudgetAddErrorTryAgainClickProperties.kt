/*
 * Carries a single event name field whose default is "Mobility Budget Add Error Try Again Click".
 */
package unnamed

data class MobilityBudgetAddErrorTryAgainClickProperties (
  val eventName: String = "Mobility Budget Add Error Try Again Click"
)

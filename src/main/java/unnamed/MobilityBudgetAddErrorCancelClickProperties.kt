/*
 * Carries a single event name field whose default is "Mobility Budget Add Error Cancel Click".
 */
package unnamed

data class MobilityBudgetAddErrorCancelClickProperties (
  val eventName: String = "Mobility Budget Add Error Cancel Click"
)

/*
 * Carries a single event name field whose default is "Mobility Budget Add Click".
 */
package unnamed

data class MobilityBudgetAddClickProperties (
  val eventName: String = "Mobility Budget Add Click"
)

/*
 * Holds the properties of a tickets tab event, with a fixed default name.
 */
package unnamed

data class TicketsTabProperties(
  val eventName: String = "Tickets Tab",
)

/*
 * Holds the data for a not-ready event; reason has no default value, so every instance must supply
 * it.
 */
package unnamed

data class XiXoNotReadyReasonsProperties(
  val eventName: String = "XiXo Not Ready Reasons",
  val flowId: String? = null,
  val fullfilledRequirements: List<String>? = null,
  val reason: String
)

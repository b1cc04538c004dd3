/*
 * Holds the data for an entry point click event, including origin and route identifiers; every
 * field except eventName defaults to null.
 */
package unnamed

data class XiXoEntryPointClickedProperties(
  val eventName: String = "XiXo Entry Point Clicked",
  val flowId: String? = null,
  val fullfilledRequirements: List<String>? = null,
  val origin: String? = null,
  val routeId: String? = null,
  val routeSearchId: String? = null
)

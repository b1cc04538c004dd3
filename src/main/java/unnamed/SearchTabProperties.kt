/*
 * Carries a single event name, "Search Tab" unless the caller passes another string.
 */
package unnamed

data class SearchTabProperties (

  val eventName : String = "Search Tab"

)

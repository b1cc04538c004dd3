/*
 * Carries a single event name, "Service Tab" unless the caller passes another string.
 */
package unnamed

data class ServiceTabProperties (

  val eventName : String = "Service Tab"

)

/*
 * Carries a single event name, "Settings View" unless the caller passes another string.
 */
package unnamed

data class SettingsViewProperties (

  val eventName : String = "Settings View"

)

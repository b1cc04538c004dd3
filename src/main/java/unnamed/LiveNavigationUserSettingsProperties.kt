/*
 * Holds the required dark mode and visual accessibility flags, with an optional route id that
 * defaults to null.
 */
package unnamed

data class LiveNavigationUserSettingsProperties(
  val darkModeEnabled: Boolean,
  val eventName: String = "Live Navigation User Settings",
  val routeId: String? = null,
  val visualAccessibilityEnabled: Boolean
)

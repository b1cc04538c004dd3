/*
 * Requires a reason string for the app-killed event; only eventName has a default.
 */
package unnamed

data class LiveNavigationAppKilledProperties(
    val eventName: String = "Live Navigation App Killed",
    val reason: String
)

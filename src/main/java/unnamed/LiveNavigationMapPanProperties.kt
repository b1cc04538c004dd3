/*
 * Holds a default event name and an optional screen, which stays null unless passed in.
 */
package unnamed

data class LiveNavigationMapPanProperties(
    val eventName: String = "Live Navigation Map Pan",
    val screen: String? = null,
)

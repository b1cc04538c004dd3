/*
 * Holds ticket counts and login state for the app background event; each of these defaults to
 * null.
 */
package unnamed

data class LiveNavigationAppBackgroundProperties(
    val activeTicketsCount: Long? = null,
    val eventName: String = "Live Navigation App Background",
    val inactiveTicketsCount: Long? = null,
    val loggedIn: Boolean? = null
)

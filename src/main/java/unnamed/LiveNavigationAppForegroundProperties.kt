/*
 * Mirrors the background event's fields for the foreground event; counts and login state default
 * to null.
 */
package unnamed

data class LiveNavigationAppForegroundProperties(
    val activeTicketsCount: Long? = null,
    val eventName: String = "Live Navigation App Foreground",
    val inactiveTicketsCount: Long? = null,
    val loggedIn: Boolean? = null
)

/*
 * Server-unavailable event data; all fields except the event name default to null.
 */
package unnamed

data class LiveNavigationServerUnavailableProperties(
    val eventName: String = "Live Navigation Server Unavailable",
    val issue: String? = null,
    val legId: String? = null,
    val legIndex: Long? = null,
    val routeId: String? = null,
)

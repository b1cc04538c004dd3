package unnamed

/**
 * *Live Navigation — Locate Me Selected*
 *
 * Locate Me selected during live navigation
 *
 * @property legId The leg ID currently being navigated.
 * @property legIndex The index of the leg currently being navigated when the action was taken.
 * @property routeId The route ID currently being navigated.
 */
data class LiveNavigationLocateMeSelectedProperties(
    val eventName: String = "Live Navigation Locate Me Selected",
    /**
     * The leg ID currently being navigated.
     */
    val legId: String? = null,
    /**
     * The index of the leg currently being navigated when the action was taken.
     */
    val legIndex: Long? = null,
    /**
     * The route ID currently being navigated.
     */
    val routeId: String? = null,
)

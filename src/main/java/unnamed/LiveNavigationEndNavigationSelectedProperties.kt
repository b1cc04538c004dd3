package unnamed

/**
 * *Live Navigation — End Navigation Selected*
 *
 * End Navigation selected during live navigation
 *
 * @property currentLegId The ID of the current leg.
 * @property currentLegIndex The index of the current leg when the action was taken.
 * @property navigationState Live navigation state at which the action was performed.
 * @property routeId The ID of the route being navigated.
 * @property totalLegCount The total number of legs in the route.
 */
data class LiveNavigationEndNavigationSelectedProperties(
    /**
     * The ID of the current leg.
     */
    val currentLegId: String? = null,
    /**
     * The index of the current leg when the action was taken.
     */
    val currentLegIndex: Long? = null,
    val eventName: String = "Live Navigation End Navigation Selected",
    /**
     * Live navigation state at which the action was performed.
     */
    val navigationState: String? = null,
    /**
     * The ID of the route being navigated.
     */
    val routeId: String? = null,
    /**
     * The total number of legs in the route.
     */
    val totalLegCount: Long? = null,
)

package unnamed

/**
 * *Live Navigation — Internet Unavailable*
 *
 * Internet connection lost during live navigation
 *
 * @property issue Type of issue encountered during live navigation.
 * @property legId The leg ID currently being navigated.
 * @property legIndex The index of the leg currently being navigated when the issue occurred.
 * @property routeId The route ID currently being navigated.
 */
data class LiveNavigationInternetUnavailableProperties(
    val eventName: String = "Live Navigation Internet Unavailable",
    /**
     * Type of issue encountered during live navigation.
     */
    val issue: String? = null,
    /**
     * The leg ID currently being navigated.
     */
    val legId: String? = null,
    /**
     * The index of the leg currently being navigated when the issue occurred.
     */
    val legIndex: Long? = null,
    /**
     * The route ID currently being navigated.
     */
    val routeId: String? = null,
)

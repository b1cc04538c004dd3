package unnamed

/**
 * *Live Navigation — Map Long Press*
 *
 * User long presses on the map during live navigation
 *
 * @property screen The screen where the interaction occurred.
 */
data class LiveNavigationMapLongPressProperties(
    val eventName: String = "Live Navigation Map Long Press",
    /**
     * The screen where the interaction occurred.
     */
    val screen: String? = null,
)

package unnamed

/**
 * Event properties for when a permission is unavailable
 */
public data class LiveNavigationPermissionUnavailableProperties(
    val eventName: String = "Live Navigation Permission Unavailable",
    val issue: String,
)

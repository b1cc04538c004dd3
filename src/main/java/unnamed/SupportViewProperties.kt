package unnamed

/**
 * Event properties for "Support View".
 */
public data class SupportViewProperties(
    public val eventName: String = "Support View",
)

package unnamed

/**
 * Repeats the book-button fields and adds a required action; because eventName sits mid-list,
 * callers must use named arguments to skip it.
 */
public data class DBPartnerAppDialogProperties(
    public val action: String,
    public val endLat: Double,
    public val endLon: Double,
    public val endName: String,
    public val eventName: String = "DB Partner App Dialog",
    public val price: Double,
    public val startLat: Double,
    public val startLon: Double,
    public val startName: String,
)

/*
 * Records a booking tap with required start and end coordinates, place names and price; only
 * eventName has a default.
 */
package unnamed

public data class DBBookButtonTapProperties(
    public val endLat: Double,
    public val endLon: Double,
    public val endName: String,
    public val eventName: String = "DB Book Button Tap",
    public val price: Double,
    public val startLat: Double,
    public val startLon: Double,
    public val startName: String,
)

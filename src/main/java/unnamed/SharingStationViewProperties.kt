/*
 * Carries the values for a "Sharing Station View" event; every field except eventName has no
 * default and must be given.
 */
package unnamed

data class SharingStationViewProperties(
    val brand: String,
    val category: String,
    val eventName: String = "Sharing Station View",
    val msp: String,
    val stationId: String,
    val totalResultsCount: Long,
)

/*
 * Carries a station navigation tap event with station id and total results count.
 */
package unnamed

data class SharingNavigateToStationTapProperties(
  val brand: String,
  val category: String,
  val eventName: String = "Sharing Navigate To Station Tap",
  val msp: String,
  val stationId: String,
  val totalResultsCount: Long
)

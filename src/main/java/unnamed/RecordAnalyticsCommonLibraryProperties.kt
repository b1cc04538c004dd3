/*
 * Pairs the name and version strings, neither of which has a default.
 */
package unnamed

data class RecordAnalyticsCommonLibraryProperties(
  val name: String,
  val version: String
)

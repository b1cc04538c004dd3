/*
 * Adds a required field type and a Long recent count to the defaulted event name.
 */
package unnamed

data class MoreFromRecentlySearchedViewProperties(
    val eventName: String = "More From Recently Searched View",
    val fieldType: String,
    val recentCount: Long,
)

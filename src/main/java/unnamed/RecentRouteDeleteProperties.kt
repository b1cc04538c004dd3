/*
 * Holds a recent route delete event; only eventName has a default, so callers must pass every
 * other field.
 */
package unnamed

data class RecentRouteDeleteProperties(
    val disabledModes: List<String>,
    val enabledModes: List<String>,
    val eventName: String = "Recent Route Delete",
    val recentRoutesCount: Long,
    val recentRoutesRank: Long,
    val recentSearchCount: Long
)

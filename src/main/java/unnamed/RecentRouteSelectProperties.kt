/*
 * Holds two Long counts and an eventName that has a default value.
 */
package unnamed

data class RecentRouteSelectProperties(
  val eventName: String = "Recent Route Select",
  val recentRoutesCount: Long,
  val recentRoutesRank: Long
)

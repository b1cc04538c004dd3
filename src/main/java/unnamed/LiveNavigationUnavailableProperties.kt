/*
 * Describes the unavailable event: the reason must always be passed in, and only the event name
 * has a default.
 */
package unnamed

data class LiveNavigationUnavailableProperties(
  val eventName: String = "Live Navigation Unavailable",
  val reason: String
)

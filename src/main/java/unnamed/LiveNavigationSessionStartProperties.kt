/*
 * Carries only the default event name that marks a session's start.
 */
package unnamed

data class LiveNavigationSessionStartProperties(
    val eventName: String = "Live Navigation Session Start",
)

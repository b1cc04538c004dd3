/*
 * Carries only the default event name that marks a session's end.
 */
package unnamed

data class LiveNavigationSessionEndProperties(
    val eventName: String = "Live Navigation Session End",
)

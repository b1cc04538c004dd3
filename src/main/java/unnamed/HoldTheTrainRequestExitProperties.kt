/*
 * Carries only an event name, which defaults to a fixed string.
 */
package unnamed

public data class HoldTheTrainRequestExitProperties(
    val eventName: String = "Hold The Train Request Exit",
)

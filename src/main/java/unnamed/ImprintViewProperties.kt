/*
 * Carries only an event name, so it can be built with no arguments.
 */
package unnamed

public data class ImprintViewProperties(
    val eventName: String = "Imprint View",
)

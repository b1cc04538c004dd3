/*
 * Carries one event name, which defaults to "Abos Tab" unless the caller overrides it.
 */
package unnamed

data class AbosTabProperties(
    val eventName: String = "Abos Tab"
)

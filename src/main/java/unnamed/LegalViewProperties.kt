/*
 * Holds only an event name, which defaults to the legal view label.
 */
package unnamed

data class LegalViewProperties(
    val eventName: String = "Legal View"
)

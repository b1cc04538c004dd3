/*
 * Holds a single defaulted event name, which the generated toString includes.
 */
package unnamed

data class MyRoutesTabProperties(
    val eventName: String = "My Routes Tab",
)

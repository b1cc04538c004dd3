/*
 * Holds an event name that defaults to a fixed label string.
 */
package unnamed

data class DiscoveryTabProperties (

    val eventName: String = "Discovery Tab",

)

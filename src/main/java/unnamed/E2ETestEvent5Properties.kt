/*
 * Holds only a defaulted event name, which toString and equality use.
 */
package unnamed

data class E2ETestEvent5Properties (

    val eventName: String = "E2e Test Event 5",

)

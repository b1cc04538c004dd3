/*
 * Holds one event name, defaulted so callers can construct it without arguments.
 */
package unnamed

data class E2ETestEvent1Properties (

    val eventName: String = "E2e Test Event 1",

)

/*
 * Immutable holder whose only field defaults to its event label string.
 */
package unnamed

data class E2ETestEvent2Properties (

    val eventName: String = "E2e Test Event 2",

)

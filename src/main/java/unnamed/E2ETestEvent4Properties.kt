/*
 * Wraps one name string, and a caller may override the default label.
 */
package unnamed

data class E2ETestEvent4Properties (

    val eventName: String = "E2e Test Event 4",

)

/*
 * Holds one event name with a default, so construction needs no arguments.
 */
package unnamed

data class EmailInputViewCloseProperties (

    val eventName: String = "Email Input View Close",

)

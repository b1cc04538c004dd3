/*
 * Holds only a defaulted event name; no error details are carried.
 */
package unnamed

data class EmailInputViewRequestCodeErrorProperties(val eventName: String = "Email Input View Request Code Error")

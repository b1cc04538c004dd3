/*
 * Wraps a defaulted event name; two default instances compare equal.
 */
package unnamed

data class EmailInputViewRequestCodeClickProperties(val eventName: String = "Email Input View Request Code Click")

/*
 * Stores a defaulted event name; instances with equal names are equal.
 */
package unnamed

data class EmailInputViewRequestTokenClickProperties(val eventName: String = "Email Input View Request Token Click")

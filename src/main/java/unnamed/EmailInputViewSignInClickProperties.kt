/*
 * Single event name field, defaulted, compared by value in equals.
 */
package unnamed

data class EmailInputViewSignInClickProperties(val eventName: String = "Email Input View Sign In Click")

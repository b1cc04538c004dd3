/*
 * Holds only a defaulted event name, so instances built with no arguments are equal.
 */
package unnamed

data class SignInOrRegisterClickProperties(val eventName: String = "Sign In Or Register Click")

/*
 * Holds only a defaulted event name, which a caller can override through the constructor.
 */
package unnamed

data class SignOutConfirmClickProperties(val eventName: String = "Sign Out Confirm Click")

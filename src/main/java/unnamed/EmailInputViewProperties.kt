/*
 * Carries one event name string, defaulted, with value-based equals and copy.
 */
package unnamed

data class EmailInputViewProperties(val eventName: String = "Email Input View")

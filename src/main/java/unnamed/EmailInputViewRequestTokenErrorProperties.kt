/*
 * Pairs a required error message with a defaulted event name field.
 */
package unnamed

data class EmailInputViewRequestTokenErrorProperties(val errorMessage: String, val eventName: String = "Email Input View Request Token Error")

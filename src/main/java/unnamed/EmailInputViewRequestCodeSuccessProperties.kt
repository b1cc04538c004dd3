/*
 * Single defaulted event name field; copy can swap the name.
 */
package unnamed

data class EmailInputViewRequestCodeSuccessProperties(val eventName: String = "Email Input View Request Code Success")

/*
 * Holds a defaulted event name; no click details are stored.
 */
package unnamed

data class FAQsClickProperties(val eventName: String = "FAQs Click")

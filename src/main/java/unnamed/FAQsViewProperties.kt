/*
 * Data holder for one event name string with a default.
 */
package unnamed

data class FAQsViewProperties(val eventName: String = "FAQs View")

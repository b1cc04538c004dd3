/*
 * Holds only an event name, which defaults to a fixed label.
 */
package unnamed

data class SharingFAQTapProperties(
  val eventName: String = "Sharing FAQ Tap"
)

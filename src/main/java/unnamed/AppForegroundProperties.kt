package unnamed

/**
 * Sent when the android app enters the foreground.
 */
data class AppForegroundProperties(
  val eventName: String = "App Foreground",

  /**
   * True if the screenreader accessibility feature is activated on the device.
   */
  val screenreaderActivated: Boolean? = null
)

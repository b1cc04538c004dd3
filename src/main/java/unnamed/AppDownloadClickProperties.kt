package unnamed

/**
 * Sent when a user taps to download an app.
 */
data class AppDownloadClickProperties(
  /**
   * True if the user successfully downloaded the app.
   */
  val downloadSuccess: Boolean,

  val eventName: String = "App Download Click",

  /**
   * The priority of the download.
   */
  val priority: Long,

  /**
   * True if the download was a repeated one.
   */
  val repeatedDownload: Boolean,

  /**
   * Staleness in days. It is optional and may be omitted.
   */
  val stalenessDays: Long? = null
)

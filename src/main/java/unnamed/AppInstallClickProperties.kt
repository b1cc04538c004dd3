package unnamed

/**
 * Sent when a user taps to install an app.
 */
data class AppInstallClickProperties(
  val eventName: String = "App Install Click",

  /**
   * Staleness in days. It is optional and may be omitted.
   */
  val stalenessDays: Long? = null
)

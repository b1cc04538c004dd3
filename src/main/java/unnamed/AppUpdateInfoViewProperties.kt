package unnamed

/**
 * Sent when a user is shown information about an available app update.
 */
data class AppUpdateInfoViewProperties(
  val eventName: String = "App Update Info View",

  /**
   * The priority of the shown app update information.
   */
  val priority: Long,

  /**
   * Staleness in days. It is optional and may be omitted.
   */
  val stalenessDays: Long? = null
)

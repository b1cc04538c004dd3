/*
 * Records a delete-success event for one subscription, with an optional origin screen.
 */
package unnamed

data class TimeframeAlarmDeleteSuccessProperties(
  val eventName: String = "Timeframe Alarm Delete Success",
  val originScreen: String? = null,
  val subscriptionId: String,
)

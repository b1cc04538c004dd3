/*
 * Pairs a defaulted event name with four required Long alarm counts, which nothing checks against
 * each other.
 */
package unnamed

data class EditAllAlarmsSaveSuccessProperties (

    val eventName: String = "Edit All Alarms Save Success",

    val totalNumberOfActiveAlarms: Long,

    val totalNumberOfAlarms: Long,

    val totalNumberOfExpiredAlarms: Long,

    val totalNumberOfPausedAlarms: Long,

)

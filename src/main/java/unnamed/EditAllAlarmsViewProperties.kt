/*
 * Only the name has a default, so callers must pass all four alarm counts.
 */
package unnamed

data class EditAllAlarmsViewProperties (

    val eventName: String = "Edit All Alarms View",

    val totalNumberOfActiveAlarms: Long,

    val totalNumberOfAlarms: Long,

    val totalNumberOfExpiredAlarms: Long,

    val totalNumberOfPausedAlarms: Long,

)

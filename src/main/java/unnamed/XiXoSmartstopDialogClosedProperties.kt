/*
 * Carries closed smartstop dialog properties; all but the preset eventName default to null.
 */
package unnamed

data class XiXoSmartstopDialogClosedProperties(
    val action: String? = null,
    val bookingId: String? = null,
    val eventName: String = "XiXo Smartstop Dialog Closed",
    val flowId: String? = null,
    val fullfilledRequirements: List<String>? = null,
)

/*
 * Carries ticket view properties; all but eventName default to null.
 */
package unnamed

data class XiXoTicketViewProperties(
    val bookingId: String? = null,
    val eventName: String = "XiXo Ticket View",
    val flowId: String? = null,
    val fullfilledRequirements: List<String>? = null,
)

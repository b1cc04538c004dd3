/*
 * Pairs a required error message with an event name that defaults to "Account Delete Request
 * Failed Error".
 */
package unnamed

data class AccountDeleteRequestFailedErrorProperties(
    val errorMessage: String,
    val eventName: String = "Account Delete Request Failed Error"
)

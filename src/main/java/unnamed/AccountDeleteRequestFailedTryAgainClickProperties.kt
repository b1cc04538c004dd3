/*
 * Carries one event name, which defaults to "Account Delete Request Failed Try Again Click" and
 * can be overridden.
 */
package unnamed

data class AccountDeleteRequestFailedTryAgainClickProperties(
    val eventName: String = "Account Delete Request Failed Try Again Click"
)

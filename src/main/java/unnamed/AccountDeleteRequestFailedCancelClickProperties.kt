/*
 * Carries one event name, which defaults to "Account Delete Request Failed Cancel Click" and can
 * be overridden.
 */
package unnamed

data class AccountDeleteRequestFailedCancelClickProperties(
    val eventName: String = "Account Delete Request Failed Cancel Click"
)

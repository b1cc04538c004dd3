/*
 * Carries one event name, which defaults to "Account Delete Request Click" and can be overridden.
 */
package unnamed

data class AccountDeleteRequestClickProperties(
    val eventName: String = "Account Delete Request Click"
)

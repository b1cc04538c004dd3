/*
 * Carries one event name, which defaults to "Account Delete Click" and can be overridden.
 */
package unnamed

data class AccountDeleteClickProperties(
    val eventName: String = "Account Delete Click"
)

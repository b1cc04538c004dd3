/*
 * Carries one event name, which defaults to "Account Delete Confirm" and can be overridden.
 */
package unnamed

data class AccountDeleteConfirmProperties(
    val eventName: String = "Account Delete Confirm"
)

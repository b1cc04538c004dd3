/*
 * Carries one event name, which defaults to "Account Delete Cancel" and can be overridden.
 */
package unnamed

data class AccountDeleteCancelProperties(
    val eventName: String = "Account Delete Cancel"
)

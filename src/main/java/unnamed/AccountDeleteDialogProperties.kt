/*
 * Carries one event name, which defaults to "Account Delete Dialog" and can be overridden.
 */
package unnamed

data class AccountDeleteDialogProperties(
    val eventName: String = "Account Delete Dialog"
)

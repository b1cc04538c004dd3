/*
 * Carries only an event name, defaulting to the cancel label, so no-argument instances are equal.
 */
package unnamed

data class AccountDeleteViewCancelProperties (
    val eventName: String = "Account Delete View Cancel"
    )

/*
 * Carries only an event name, which defaults to the goodbye view label when not given.
 */
package unnamed

data class AccountGoodbyeViewProperties (
    val eventName: String = "Account Goodbye View"
    )

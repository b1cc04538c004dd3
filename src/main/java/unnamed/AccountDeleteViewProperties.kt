/*
 * Carries only an event name, which defaults to the view label when no argument is given.
 */
package unnamed

data class AccountDeleteViewProperties (
    val eventName: String = "Account Delete View"
    )

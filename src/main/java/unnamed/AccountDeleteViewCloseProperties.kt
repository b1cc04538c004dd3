/*
 * Carries only an event name, which defaults to the close label when no argument is given.
 */
package unnamed

data class AccountDeleteViewCloseProperties (
    val eventName: String = "Account Delete View Close"
    )

/*
 * Carries only an event name, which defaults to the legal click label when not given.
 */
package unnamed

data class AccountTabLegalClickProperties (
    val eventName: String = "Account Tab Legal Click"
    )

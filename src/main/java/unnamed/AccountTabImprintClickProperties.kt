/*
 * Carries only an event name, which defaults to the imprint click label when not given.
 */
package unnamed

data class AccountTabImprintClickProperties (
    val eventName: String = "Account Tab Imprint Click"
    )

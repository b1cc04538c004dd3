/*
 * Carries only an event name, which defaults to the feedback click label when not given.
 */
package unnamed

data class AccountTabGiveFeedbackClickProperties (
    val eventName: String = "Account Tab Give Feedback Click"
    )

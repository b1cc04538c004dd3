/*
 * Holds a required message alongside an event name string that defaults but can be overridden.
 */
package unnamed

data class AccountDeleteRequestLoadingProperties (
    val eventName: String = "Account Delete Request Loading",
    val message: String
    )

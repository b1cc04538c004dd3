/*
 * Both authentication method strings are required, and the event name defaults to the dialog
 * label.
 */
package unnamed

data class AccountExistsErrorDialogProperties (
    val authenticationMethod: String,
    val authenticationMethodWithExistingAccount: String,
    val eventName: String = "Account Exists Error Dialog"
    )

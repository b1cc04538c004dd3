/*
 * Both authentication method strings must be supplied, while the event name falls back to its
 * default.
 */
package unnamed

data class AccountExistsErrorDialogContinueClickProperties (
    val authenticationMethod: String,
    val authenticationMethodWithExistingAccount: String,
    val eventName: String = "Account Exists Error Dialog Continue Click"
    )

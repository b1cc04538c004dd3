/*
 * Pairs a sign-in event name with an optional login method, null unless given.
 */
package unnamed

public data class AccountTabSignInClickProperties(
    val eventName: String = "Account Tab Sign In Click",
    val loginMethod: String? = null,
)

/*
 * Pairs a sign-out event name with an optional login method, null unless given.
 */
package unnamed

public data class AccountTabSignOutClickProperties(
    val eventName: String = "Account Tab Sign Out Click",
    val loginMethod: String? = null,
)

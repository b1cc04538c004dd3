/*
 * Pairs a register-now event name with an optional login method, null unless given.
 */
package unnamed

public data class AccountTabRegisterNowClickProperties(
    val eventName: String = "Account Tab Register Now Click",
    val loginMethod: String? = null,
)

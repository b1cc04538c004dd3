/*
 * Holds one event name, defaulting to the support click label; callers may override it.
 */
package unnamed

public data class AccountTabSupportClickProperties(
    val eventName: String = "Account Tab Support Click",
)

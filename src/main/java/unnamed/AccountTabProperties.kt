/*
 * Holds one event name, defaulting to the plain account tab label; callers may override it.
 */
package unnamed

public data class AccountTabProperties(
    val eventName: String = "Account Tab",
)

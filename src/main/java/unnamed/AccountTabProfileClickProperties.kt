/*
 * Holds one event name, defaulting to the profile click label; callers may override it.
 */
package unnamed

public data class AccountTabProfileClickProperties(
    val eventName: String = "Account Tab Profile Click",
)

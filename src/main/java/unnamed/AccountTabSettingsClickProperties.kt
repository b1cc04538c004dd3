/*
 * Holds one event name, defaulting to the settings click label; callers may override it.
 */
package unnamed

public data class AccountTabSettingsClickProperties(
    val eventName: String = "Account Tab Settings Click",
)

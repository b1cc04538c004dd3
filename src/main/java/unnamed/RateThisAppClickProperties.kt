/*
 * Carries only a fixed event name and holds no other data.
 */
package unnamed

data class RateThisAppClickProperties(
    val eventName: String = "Rate This App Click"
)

/*
 * Swipe-left event properties; only disruptionType and eventName have defaults, so every other
 * field must be passed.
 */
package unnamed

data class UpNextItemSwipeLeftProperties (
    val cardCount: Long,
    val disruptionType: String? = null,
    val eventName: String = "Up Next Item Swipe Left",
    val newCardRank: Long,
    val subscriptionId: String
)

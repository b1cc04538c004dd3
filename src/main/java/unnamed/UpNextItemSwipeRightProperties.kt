/*
 * Same fields and defaults as the swipe-left properties, except for the default eventName.
 */
package unnamed

data class UpNextItemSwipeRightProperties (
    val cardCount: Long,
    val disruptionType: String? = null,
    val eventName: String = "Up Next Item Swipe Right",
    val newCardRank: Long,
    val subscriptionId: String
)

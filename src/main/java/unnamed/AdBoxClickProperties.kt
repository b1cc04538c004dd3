package unnamed

/**
 * @param articleId The identifier of the article clicked in the AdBox.
 * @param cardRank The rank or position of the article within the AdBox.
 */
public data class AdBoxClickProperties(
    val articleId: String,
    val cardRank: Long,
    val eventName: String = "AdBox Click",
)

package unnamed

// A NewsBox card has been clicked
data class NewsBoxClickProperties(
    val articleId: String,
    val cardRank: Long,
    val eventName: String = "NewsBox Click"
)

package unnamed

// A NewsBox card has been closed
data class NewsBoxCloseProperties(
    val articleId: String,
    val eventName: String = "NewsBox Close"
)

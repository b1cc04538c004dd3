package unnamed

/**
 * @param articleIds Identifiers of the articles shown in the AdBox.
 */
public data class AdBoxImpressionProperties(
    val articleIds: List<String>,
    val eventName: String = "AdBox Impression",
)

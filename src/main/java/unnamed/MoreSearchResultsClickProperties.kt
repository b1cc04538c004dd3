package unnamed

/**
 * additionalTimeRange is required; the other nullable fields default to null when omitted.
 */
data class MoreSearchResultsClickProperties(
    /**
     * Describes the additional time range that is shown.
     */
    val additionalTimeRange: String,
    val eventName: String = "More Search Results Click",
    val modalityTab: String? = null,
    val timePickerSetting: String? = null,
    val totalRoutesCount: Long? = null,
)

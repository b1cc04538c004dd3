/*
 * Event payload listing enabled and disabled modes, with optional settings that default to null.
 */
package unnamed

/**
 * Both mode lists are required, and either may be empty.
 */
data class FilterSummaryExpandProperties(
    val bikeCarriage: Boolean? = null,
    val disabledModes: List<String>,
    val enabledModes: List<String>,
    val eventName: String = "Filter Summary Expand",
    val numberOfTransfers: Long? = null,
    val transferTime: Long? = null,
)

/*
 * Describes a bottom sheet collapse; its page index and total pages are strings, not numbers.
 */
package unnamed

data class LiveNavigationBottomSheetCollapsedProperties(
    val eventName: String = "Live Navigation Bottom Sheet Collapsed",
    val pageIndex: String,
    val routeId: String? = null,
    val totalPages: String,
    val trigger: String
)

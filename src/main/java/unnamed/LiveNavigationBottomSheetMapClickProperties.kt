/*
 * Describes a map click in the bottom sheet; every field has a default, so it can be built with no
 * arguments.
 */
package unnamed

data class LiveNavigationBottomSheetMapClickProperties(
    val bottomSheetState: String? = null,
    val ctaLocation: String? = null,
    val eventName: String = "Live Navigation Bottom Sheet Map Click",
    val pageIndex: Long? = null,
    val routeId: String? = null,
    val totalPages: Long? = null
)

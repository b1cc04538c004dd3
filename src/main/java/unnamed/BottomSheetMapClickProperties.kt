/*
 * Holds a fixed default event name; every other field is a nullable string defaulting to null.
 */
package unnamed

data class BottomSheetMapClickProperties(
    val bottomSheetState: String? = null,
    val ctaLocation: String? = null,
    val eventName: String = "Bottom Sheet Map Click",
    val routeId: String? = null
)

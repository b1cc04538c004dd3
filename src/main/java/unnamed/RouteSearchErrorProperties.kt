/*
 * Bundles the fields of a failed route search into one immutable value whose event name defaults
 * to a fixed label.
 */
package unnamed

/**
 * Callers must pass the mode lists, start and end coordinates and names, and the error message;
 * all other fields default to null.
 */
data class RouteSearchErrorProperties(
    val bikeCarriage: Boolean? = null,
    val disabledModes: List<String>,
    val enabledModes: List<String>,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val endNameCategory: String? = null,
    val endNameType: String? = null,
    val errorMessage: String,
    val eventName: String = "Route Search Error",
    val modalityTab: String? = null,
    val numberOfTransfers: String? = null,
    val routeSearchId: String? = null,
    val routeSearchOrigin: String? = null,
    val startLat: Double,
    val startLon: Double,
    val startName: String,
    val startNameCategory: String? = null,
    val startNameType: String? = null,
    val timepickerOffset: Long? = null,
    val timePickerSetting: String? = null,
    val transferTime: String? = null,
    val viaLat: Double? = null,
    val viaLon: Double? = null,
    val viaName: String? = null,
)

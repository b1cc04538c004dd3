/*
 * Holds the properties of one route search request as read-only values: start and end coordinates,
 * their names and the disabled modes are required, while the via point, enabled modes, transfer
 * and time picker settings default to null.
 */
package unnamed

/**
 * As a data class, equals, hashCode and copy use every field, and eventName keeps its fixed label
 * unless a caller passes another.
 */
data class RouteSearchRequestProperties(
    val bikeCarriage: Boolean? = null,
    val disabledModes: List<String>,
    val enabledModes: List<String>? = null,
    val endLat: Double,
    val endLon: Double,
    val endName: String,
    val endNameCategory: String? = null,
    val endNameType: String? = null,
    val eventName: String = "Route Search Request",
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
    val viaName: String? = null
)

/*
 * Holds one event's values; every field except the defaulted eventName is required and non-null.
 */
package unnamed

data class StationDetailsWidgetStationSelectProperties(
    val eventName: String = "Station Details Widget Station Select",
    val firstTime: Boolean,
    val stationId: String,
    val stationName: String,
    val widgetSize: String,
)

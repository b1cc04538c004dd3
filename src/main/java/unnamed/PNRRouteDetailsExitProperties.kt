/*
 * Preset eventName alongside routeId and routeSearchId, which have no defaults and must be passed.
 */
package unnamed

data class PNRRouteDetailsExitProperties(
    val eventName: String = "PNR Route Details Exit",
    val routeId: String,
    val routeSearchId: String,
)

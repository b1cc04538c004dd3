/*
 * Carries properties of a route settings exit event; only disabledModes is required, and eventName
 * has a fixed default.
 */
package unnamed

data class RouteSettingsExitProperties(
    val bikeCarriage: Boolean? = null,
    val disabledModes: List<String>,
    val enabledModes: List<String>? = null,
    val eventName: String = "Route Settings Exit",
    val numberOfTransfers: String? = null,
    val routeSettingsId: String? = null,
    val transferTime: String? = null
)

/*
 * Carries properties of a route settings view event; unlike the exit event, enabledModes is also
 * required.
 */
package unnamed

data class RouteSettingsViewProperties(
    val bikeCarriage: Boolean? = null,
    val disabledModes: List<String>,
    val enabledModes: List<String>,
    val eventName: String = "Route Settings View",
    val numberOfTransfers: String? = null,
    val routeSettingsId: String? = null,
    val transferTime: String? = null
)

/*
 * Carries a modality tab click event; every field has a default.
 */
package unnamed

data class RouteSearchModalityTabClickProperties(
    val eventName: String = "Route Search Modality Tab Click",
    val modalityTab: String? = null,
    val routeSearchId: String? = null,
)

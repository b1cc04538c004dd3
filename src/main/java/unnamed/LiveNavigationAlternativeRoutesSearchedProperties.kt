/*
 * Describes an alternative-route search during live navigation; every field except eventName is
 * nullable and defaults to null.
 */
package unnamed

data class LiveNavigationAlternativeRoutesSearchedProperties(
    val eventName: String = "Live Navigation Alternative Routes Searched",
    val routeId: String? = null,
    val screenName: String? = null,
    val trigger: String? = null,
    val triggerCause: String? = null
)

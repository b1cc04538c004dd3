/*
 * Started-event data with optional leg types, route id and nested option objects, all null by
 * default.
 */
package unnamed

data class LiveNavigationStartedProperties(
    val eventName: String = "Live Navigation Started",
    val legTypes: List<String>? = null,
    val notificationOptions: LiveNavigationNotificationOptions? = null,
    val routeId: String? = null,
    val searchOptions: LiveNavigationSearchOptions? = null,
)

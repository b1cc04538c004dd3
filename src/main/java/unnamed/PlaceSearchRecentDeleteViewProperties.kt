/*
 * Holds the fields of one event; recentsBucket is required, and itemType may stay null.
 */
package unnamed

data class PlaceSearchRecentDeleteViewProperties(
    val eventName: String = "Place Search Recent Delete View",
    val itemType: String? = null,
    val recentsBucket: String,
)

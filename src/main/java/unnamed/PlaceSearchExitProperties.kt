/*
 * Value describing a place search exit, with its counts and search identifiers.
 */
package unnamed

public data class PlaceSearchExitProperties(
    public val eventName: String = "Place Search Exit",
    public val fieldType: String,
    public val lastKeywordDestination: String? = null,
    public val lastKeywordOrigin: String? = null,
    public val listCount: Long,
    public val placeSearchId: String,
    public val recentCount: Long,
    public val searchDataSource: String,
    public val searchFocus: String? = null,
    public val searchResultIds: List<String>? = null,
    public val searchResultsCount: Long,
)

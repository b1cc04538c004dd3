/*
 * Carries card count and rank, a disruption flag, start time and subscription id, plus a defaulted
 * event name.
 */
package unnamed

public data class UpNextShowLaterDeparturesProperties(
    public val cardCount: Long,
    public val cardRank: Long,
    public val disruptionIndicator: Boolean,
    public val eventName: String = "Up Next Show Later Departures",
    public val startTime: String,
    public val subscriptionId: String,
)

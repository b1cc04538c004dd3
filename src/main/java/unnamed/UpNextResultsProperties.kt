/*
 * Carries three Long totals plus an event name that has a default.
 */
package unnamed

public data class UpNextResultsProperties(
    public val eventName: String = "Up Next Results",
    public val totalAlarmsCount: Long,
    public val totalCardsCount: Long,
    public val totalDisruptionCount: Long,
)

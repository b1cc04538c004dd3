/*
 * Pairs a Long latencyMs and a source string with a defaulted event name.
 */
package unnamed

public data class VendingMachineOpenedLatencyProperties(
    public val eventName: String = "Vending Machine Opened Latency",
    public val latencyMs: Long,
    public val source: String,
)

/*
 * Value object pairing a latency with its source, sent on as latencyMs.
 */
package com.meltarel.publictransport.tracking

data class VmStartupLatency(
    val source: String,
    val latency: Long
)

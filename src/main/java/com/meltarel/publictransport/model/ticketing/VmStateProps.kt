package com.meltarel.publictransport.model.ticketing

/**
 * The properties surrounding the vm_state. This will be converted into a vm_state map with [toVmState].
 */
data class VmStateProps(
    val version: Int = 1,
    val source: String,
    val authority: String,
    val data: Map<String, Any> = emptyMap(),
)

/*
 * Contract with one method that tracks a VmStartupLatency value.
 */
package com.meltarel.publictransport.tracking

interface TrackVendingMachineOpenedUseCase {
    fun trackVmStartupLatency(vmStartupLatency: VmStartupLatency)
}

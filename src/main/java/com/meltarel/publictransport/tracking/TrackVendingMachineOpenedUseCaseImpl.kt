/*
 * Reports vending machine startup latency to the shared EventTracking tracker by copying the given
 * source and latency into latency properties, wrapped in an Event.
 */
package com.meltarel.publictransport.tracking

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking

import unnamed.VendingMachineOpenedLatencyProperties
import javax.inject.Inject

class TrackVendingMachineOpenedUseCaseImpl @Inject constructor() : TrackVendingMachineOpenedUseCase {

    override fun trackVmStartupLatency(vmStartupLatency: VmStartupLatency) {
        EventTracking.trackEvent(
            Event(
                VendingMachineOpenedLatencyProperties(
                    source = vmStartupLatency.source,
                    latencyMs = vmStartupLatency.latency
                )
            )
        )
    }

}

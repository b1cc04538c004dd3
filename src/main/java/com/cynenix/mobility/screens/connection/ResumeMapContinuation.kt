/*
 * Resumes a suspended map request with the MapController once the callback delivers it, linking a
 * callback to a coroutine.
 */
package com.cynenix.mobility.screens.connection

import com.cynenix.mapabstraction.MapController
import kotlinx.coroutines.CancellableContinuation

internal class ResumeMapContinuation(
    private val continuation: CancellableContinuation<MapController>,
) : (MapController) -> Unit {

    override fun invoke(mapController: MapController) {
        // Skipped once the coroutine is cancelled or already resumed, so a late or repeated
        // callback does not resume it a second time.
        if (continuation.isActive) {
            continuation.resume(
                value = mapController,
                onCancellation = MapCallbackErrorIgnorer,
            )
        }
    }
}

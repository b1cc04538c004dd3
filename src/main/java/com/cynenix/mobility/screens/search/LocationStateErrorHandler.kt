package com.cynenix.mobility.screens.search

import com.cynenix.utils.throwIfCancellationException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Logs location state errors, letting cancellations propagate.
internal suspend fun FlowCollector<in Unit>.onLocationStateError(e: Throwable) {
    // Rethrows cancellation so the coroutine stops instead of logging it.
    e.throwIfCancellationException()
    Timber.e(e)
}

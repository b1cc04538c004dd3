package com.cynenix.carsharing.screen.details

import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

// Emits a tick once per second while the collecting coroutine stays active
internal suspend fun FlowCollector<Unit>.emitEverySecond() {
    var ticks = 0L
    // The first tick is emitted before any delay. Cancellation also interrupts the delay.
    while (coroutineContext.isActive) {
        emit(Unit)
        ticks += 1
        delay(TimeUnit.SECONDS.toMillis(1L))
    }
}

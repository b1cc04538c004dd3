package com.cynenix.utils

import kotlinx.coroutines.delay
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Retry [block] [times] times. Wait [initialDelay] between retries, each multiplied by [factor]
 * up to [maxDelay].
 *
 * On each retry, the corresponding exception is passed to [predicate] which returns true to continue
 * or false to cancel.
 *
 * If the final retry fails, the final exception is thrown directly (not as in the predicate).
 */
suspend inline fun <T> retryWithBackoff(
    times: Int = 3,
    initialDelay: Long = 500,
    maxDelay: Long = 10000,
    factor: Int = 4,
    predicate: (Throwable) -> Boolean = { true },
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // Only times - 1 attempts are guarded; the final call below runs unguarded so its exception
    // reaches the caller unchanged.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            if (!predicate(e)) {
                // Unwraps one level of cause when the predicate declines.
                throw e.cause ?: e
            }

            Timber.e("Retry")
        }

        delay(currentDelay)
        // With defaults, waits run 500, 2000 ms; an eventual 8000 would be capped at maxDelay
        // 10000.
        currentDelay = (currentDelay * factor).coerceAtMost(maxDelay)
    }

    return block()
}

// Rethrows when this is a cancellation or is directly caused by one, so cancellation keeps propagating
fun Throwable.throwIfCancellationException() {
    if (this is CancellationException || cause is CancellationException) throw this
}

fun Throwable.logErrorIfNotCancellationException() {
    // Cancellations are rethrown here and never logged.
    throwIfCancellationException()
    Timber.e(this)
}

val <T> T.exhaustive: T
    get() = this

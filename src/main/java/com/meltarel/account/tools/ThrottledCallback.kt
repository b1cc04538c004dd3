package com.meltarel.account.tools

import android.os.SystemClock

/**
 * Passes a call on only when the previous passed call is at least [intervalMillis] ago, so a
 * burst of taps opens one screen.
 */
class ThrottledCallback<T>(
    private val intervalMillis: Long,
    private val callback: (T) -> Unit,
) : (T) -> Unit {
    private var lastCall = 0L

    override fun invoke(value: T) {
        val now = SystemClock.elapsedRealtime()
        if (lastCall == 0L || now - lastCall >= intervalMillis) {
            lastCall = now
            callback(value)
        }
    }
}

fun <T> ((T) -> Unit).throttle(intervalMillis: Long = 1000): ThrottledCallback<T> =
    ThrottledCallback(intervalMillis, this)

package com.cynenix.tools

import android.os.Looper
import com.cynenix.clock.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.threeten.bp.Duration
import timber.log.Timber
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property that holds the result of [lazyExpr] for [duration]: loading starts at once in
 * [coroutineScope] (off the main thread), a read after the duration starts loading again, and reads
 * answer the value held so far; a read off the main thread that finds no value yet waits for the
 * running load (null when it failed), one on the main thread never waits (null until loaded).
 */
fun <T> expiringCache(
    coroutineScope: CoroutineScope,
    duration: Duration,
    clock: Clock,
    lazyExpr: suspend () -> T
): ReadOnlyProperty<Any?, T?> = ExpiringCache(coroutineScope, duration, clock, lazyExpr)

@JvmName("expiringCacheIn")
fun <T> CoroutineScope.expiringCache(
    duration: Duration,
    clock: Clock,
    lazyExpr: suspend () -> T
): ReadOnlyProperty<Any?, T?> = expiringCache(this, duration, clock, lazyExpr)

private class ExpiringCache<T>(
    private val scope: CoroutineScope,
    private val duration: Duration,
    private val clock: Clock,
    private val load: suspend () -> T
) : ReadOnlyProperty<Any?, T?> {

    @Volatile
    private var value: T? = null

    @Volatile
    private var loadedAt: Long? = null

    @Volatile
    private var loading: Job? = null

    init {
        refresh()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        val loaded = loadedAt
        if (loaded == null || clock.time() - loaded >= duration.toMillis()) refresh()
        if (loadedAt == null && Looper.myLooper() != Looper.getMainLooper()) loading?.let { runBlocking { it.join() } }
        return value
    }

    @Synchronized
    private fun refresh() {
        if (loading?.isActive == true) return
        loading = scope.launch(Dispatchers.IO) {
            runCatching { load() }
                .onSuccess {
                    value = it
                    loadedAt = clock.time()
                }
                .onFailure { Timber.e(it) }
        }
    }
}

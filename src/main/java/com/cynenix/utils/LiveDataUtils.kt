/*
 * Adds operators to LiveData for mapping, combining several sources, filtering, de-duplicating,
 * limiting how many values pass and prefixing a first value. Most operators build a
 * MediatorLiveData that subscribes to its upstream through addSource, so values flow only while
 * the result has an active observer. The private notSet marker lets combineLatest and
 * distinctUntilChanged tell "no value yet" apart from a real null. The shared never-emitting
 * LiveData is returned for empty or non-positive inputs.
 */
package com.cynenix.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map as transformationsMap
import androidx.lifecycle.switchMap as transformationsSwitchMap

// Placeholder marking a source that has not emitted yet
private val notSet = Any()

// A LiveData that never emits a value
@Suppress("UNCHECKED_CAST")
private val never: LiveData<Any> = object : LiveData<Any>() {}

/**
 * One shared instance serves every element type; it never emits, so no value ever passes through
 * the unchecked cast.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> never(): LiveData<T> = never as LiveData<T>

/**
 * These wrappers delegate to the androidx map and switchMap, which are imported under aliases so
 * their names do not clash with these functions.
 */
fun <T, R> LiveData<T>.switchMap(func: (T) -> LiveData<R>): LiveData<R> = transformationsSwitchMap { func(it) }

fun <X, Y> LiveData<X>.map(func: (X) -> Y): LiveData<Y> = transformationsMap { func(it) }

// Emits the combined values once every source has emitted at least once
@Suppress("UNCHECKED_CAST")
fun <T, R> combineLatest(vararg sources: LiveData<out T>, combiner: (args: Array<out T>) -> R): LiveData<R> {
    // With no sources there is nothing to wait for, so no mediator is built.
    if (sources.isEmpty()) return never()

    val length = sources.size
    val data = MediatorLiveData<R>()
    // os holds each source's latest value, and emits counts the sources that have produced at
    // least one value.
    val os = Array<Any?>(length) { notSet }
    var emits = 0
    for (i in 0 until length) {
        val d = sources[i] as LiveData<T>
        data.addSource(d) {
            // With two sources, A's first value makes emits 1 and produces no output. B's first
            // value makes emits 2 and outputs combiner([a, b]). From then on, every value from
            // either source outputs again.
            var first = emits == length
            if (!first && os[i] === notSet && ++emits == length) {
                first = true
            }
            os[i] = it
            // The combiner receives the os array itself, which later values overwrite in place.
            if (first) data.value = combiner(os as Array<out T>)
        }
    }
    return data
}

/**
 * The typed overloads read args by position, so args[0] is t1's latest value.
 */
fun <T1, T2, R> combineLatest(t1: LiveData<T1>, t2: LiveData<T2>, combiner: (T1, T2) -> R): LiveData<R> =
    combineLatest(t1, t2) { args: Array<out Any?> -> combiner(args[0] as T1, args[1] as T2) }

fun <T1, T2, T3, R> combineLatest(t1: LiveData<T1>, t2: LiveData<T2>, t3: LiveData<T3>, combiner: (T1, T2, T3) -> R): LiveData<R> =
    combineLatest(t1, t2, t3) { args: Array<out Any?> -> combiner(args[0] as T1, args[1] as T2, args[2] as T3) }

fun <T1, T2> combineLatest(t1: LiveData<T1>, t2: LiveData<T2>): LiveData<Pair<T1, T2>> = combineLatest(t1, t2, ::Pair)

fun <T1, T2, T3> combineLatest(t1: LiveData<T1>, t2: LiveData<T2>, t3: LiveData<T3>): LiveData<Triple<T1, T2, T3>> =
    combineLatest(t1, t2, t3, ::Triple)

@MainThread
fun <T> LiveData<T>.filter(func: (T) -> Boolean): LiveData<T> {
    val data = MediatorLiveData<T>()
    data.addSource(this) {
        if (func(it)) {
            data.value = it
        }
    }
    return data
}

@MainThread
fun <T> LiveData<T>.filterNotNull(): LiveData<T> = filter { it != null }

/** The non-null values of [source], typed as such. */
@MainThread
@JvmName("filterNotNullOf")
@Suppress("UNCHECKED_CAST")
fun <T : Any> filterNotNull(source: LiveData<T?>): LiveData<T> = source.filterNotNull() as LiveData<T>

@MainThread
fun <T, K> LiveData<T>.distinctUntilChanged(func: (T) -> K): LiveData<T> {
    // Keys are compared by reference identity, so equal but distinct key objects still pass.
    // notSet lets the first value through even when its key is null.
    var prev: Any? = notSet
    return filter {
        val key = func(it)
        if (key !== prev) {
            prev = key
            true
        } else false
    }
}

@MainThread
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = distinctUntilChanged { it }

@MainThread
fun <T> LiveData<T>.first(): LiveData<T> = take(1)

@MainThread
fun <T> LiveData<T>.take(count: Int): LiveData<T> {
    if (count <= 0) return never()
    var counter = 0
    // takeUntil also emits the value that matches, so take(2) forwards the first two values and
    // then detaches.
    return takeUntil { ++counter >= count }
}

@MainThread
fun <T> LiveData<T>.takeUntil(predicate: (T) -> Boolean): LiveData<T> {
    val data = MediatorLiveData<T>()
    data.addSource(this) {
        if (predicate(it)) {
            // The source is detached before the value is set, so the matching value still goes out
            // and only later upstream values are dropped.
            data.removeSource(this)
        }
        data.value = it
    }
    return data
}

@MainThread
fun <T> startWith(source: LiveData<T>, value: LiveData<T>): LiveData<T> {
    val data = MediatorLiveData<T>()
    // Nothing from source is forwarded until value first emits. At that point value is detached,
    // its value is emitted, and source is attached.
    data.addSource(value) {
        data.removeSource(value)
        data.value = it
        data.addSource(source) { data.value = it }
    }
    return data
}

/**
 * A value set directly on the returned object lasts only until the next upstream emission replaces
 * it.
 */
fun <T> LiveData<T>.toMutableLiveData(): MutableLiveData<T> {
    val data = MediatorLiveData<T>()
    data.addSource(this) {
        data.value = it
    }
    return data
}

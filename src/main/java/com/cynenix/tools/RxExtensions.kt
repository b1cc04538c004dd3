package com.cynenix.tools

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Adds this subscription to [compositeDisposable], so it ends when that does.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable = apply { compositeDisposable.add(this) }

/**
 * Ends this subscription on the [disposeOn] event of [owner]'s lifecycle, by default when it is
 * destroyed.
 */
fun Disposable.autoDispose(owner: LifecycleOwner, disposeOn: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
    owner.lifecycle.addObserver(DisposableLifecycleObserver(this, disposeOn))
}

/**
 * Passes the first item on at once, and after it only items that no other item follows within
 * [timeout].
 */
fun <T : Any> Observable<T>.takeFirstThenDebounce(timeout: Long, unit: TimeUnit): Observable<T> =
    publish { shared -> shared.take(1).concatWith(shared.debounce(timeout, unit)) }

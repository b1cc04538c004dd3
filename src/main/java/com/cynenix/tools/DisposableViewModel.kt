/*
 * View model base that collects Rx subscriptions and disposes them all when it is cleared.
 */
package com.cynenix.tools

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A view model whose subscriptions end when it is cleared.
 */
abstract class DisposableViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    protected fun autoDispose(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * The distinct JVM name stops this extension from clashing with autoDispose(Disposable), since
     * both have the same JVM signature.
     */
    @JvmName("autoDisposeThis")
    protected fun Disposable.autoDispose() = autoDispose(this)

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

/*
 * Turns rapid clicks into a forced crash. Each click feeds an emitter, clicks are grouped into
 * fixed seven-second buckets, and a large enough bucket posts an exception to the main looper.
 */
package com.cynenix.mobility.testing

import javax.inject.Inject
import android.os.Handler
import android.os.Looper
import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

// Throws a test crash on the main thread once 10 clicks arrive within a 7 second window.
internal class ForceTestCrashOnClickListener @Inject constructor() : View.OnClickListener, Disposable {
    /**
     * Subscribing here runs the create lambda at once, so emitter is set before any click. Buckets
     * don't slide, so a burst split across two windows doesn't count.
     */
    private val disposable: Disposable =
        Observable.create<Unit> { emitter = it }
            .observeOn(AndroidSchedulers.mainThread())
            .buffer(7, TimeUnit.SECONDS)
            .filter { it.count() >= 10 }
            .subscribe(
                {
                    throwTestCrash()
                },
                Timber::e,
            )
    private lateinit var emitter: ObservableEmitter<Unit>

    override fun dispose() = disposable.dispose()

    override fun isDisposed(): Boolean = disposable.isDisposed

    override fun onClick(v: View?) {
        emitter.onNext(Unit)
    }

    private fun throwTestCrash() {
        // Posting lets the exception escape Rx, which would otherwise pass it to Timber::e, so it
        // crashes the main thread.
        Handler(Looper.getMainLooper()).post {
            throw TestCrashException()
        }
    }

    private class TestCrashException : RuntimeException("Forced test crash triggered manually within the app.")

    companion object
}

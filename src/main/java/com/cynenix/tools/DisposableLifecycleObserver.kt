/*
 * Disposes an RxJava Disposable once its LifecycleOwner reaches the chosen event, then unregisters
 * itself. Each callback passes its own event to onEvent, which compares it with disposeOn.
 */
package com.cynenix.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

internal class DisposableLifecycleObserver(
    private val disposable: Disposable,
    private val disposeOn: Lifecycle.Event
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        onEvent(owner, Lifecycle.Event.ON_CREATE)
    }

    override fun onResume(owner: LifecycleOwner) {
        onEvent(owner, Lifecycle.Event.ON_RESUME)
    }

    override fun onStart(owner: LifecycleOwner) {
        onEvent(owner, Lifecycle.Event.ON_START)
    }

    override fun onPause(owner: LifecycleOwner) {
        onEvent(owner, Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop(owner: LifecycleOwner) {
        onEvent(owner, Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onEvent(owner, Lifecycle.Event.ON_DESTROY)
    }

    private fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        // No callback here reports ON_ANY, so that value instead matches whichever event arrives
        // first.
        if (event == disposeOn || disposeOn == Lifecycle.Event.ON_ANY) {
            disposable.dispose()
            // Removing the observer stops any later event from disposing again or keeping this
            // observer attached.
            owner.lifecycle.removeObserver(this)
        }
    }
}

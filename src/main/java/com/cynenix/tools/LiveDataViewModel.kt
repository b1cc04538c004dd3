package com.cynenix.tools

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * A view model that shows its screen view data of type [VD] and takes the screen's events of type
 * [E] through [send].
 */
abstract class LiveDataViewModel<VD, E>(application: Application) : AndroidViewModel(application) {

    protected val liveData = MutableLiveData<VD>()

    open fun send(event: E) {}

    fun observe(owner: LifecycleOwner, observer: (VD) -> Unit) {
        // A view model clears its data after an event is handled; screens see only set values.
        liveData.observe(owner) { it?.let(observer) }
    }
}

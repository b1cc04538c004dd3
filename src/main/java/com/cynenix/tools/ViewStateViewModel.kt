package com.cynenix.tools

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A view model holding the state of type [S] its screen shows, and sending the screen one-off
 * events of type [E]; each event reaches the screen once.
 */
abstract class ViewStateViewModel<S, E>(initialState: S) : ViewModel() {

    private val viewState = MutableStateFlow(initialState)
    private val events = Channel<E>(Channel.UNLIMITED)

    protected val state: S
        @JvmName("currentState") get() = viewState.value

    protected fun getState(): S = viewState.value

    protected fun setState(state: S) {
        viewState.value = state
    }

    protected fun sendEvent(event: E) {
        events.trySend(event)
    }

    fun observeState(owner: LifecycleOwner, observer: (S) -> Unit) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewState.collect { observer(it) } }
        }
    }

    fun observeEvents(owner: LifecycleOwner, observer: (E) -> Unit) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { events.receiveAsFlow().collect { observer(it) } }
        }
    }
}

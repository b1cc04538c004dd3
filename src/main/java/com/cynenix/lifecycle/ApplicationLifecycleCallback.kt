package com.cynenix.lifecycle

/**
 * Two parameterless hooks, onCreated and launched, that implementers must both provide.
 */
interface ApplicationLifecycleCallback {
    fun onCreated()
    fun launched()
}

package com.cynenix.lifecycle

/**
 * Implements both hooks as no-ops for callers needing no reaction.
 */
class ApplicationLifecycleCallbackStub: ApplicationLifecycleCallback {
    override fun onCreated() {}
    override fun launched() {}
}

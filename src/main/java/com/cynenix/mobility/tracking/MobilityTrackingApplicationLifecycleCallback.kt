/*
 * Hooks tracking into app startup. Every callback falls through to the stub except onCreated,
 * which registers the foreground/background tracker for the application's activity lifecycle
 * events.
 */
package com.cynenix.mobility.tracking

import android.app.Application
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import com.cynenix.lifecycle.ApplicationLifecycleCallbackStub
import com.cynenix.msp.lifecycle.AppForeAndBackgroundActivityLifeCycle

class MobilityTrackingApplicationLifecycleCallback(
    private val application: Application,
    private val appForeAndBackgroundActivityLifeCycle: AppForeAndBackgroundActivityLifeCycle,
) : ApplicationLifecycleCallback by ApplicationLifecycleCallbackStub() {
    override fun onCreated() {
        application.registerActivityLifecycleCallbacks(appForeAndBackgroundActivityLifeCycle)
    }
}

package com.cynenix.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Gives empty default bodies for the paused, started, save-state and stopped callbacks, so
 * implementers need to write only the created, resumed and destroyed ones.
 */
interface ActivityLifecycleCallbacksStub: Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}
}

/*
 * Only onActivityStarted and onActivityStopped do any work, and they share the started count and
 * the configuration flag. Activity A starts (0 to 1, foreground), B starts (1 to 2), A stops (2 to
 * 1), then B stops (1 to 0, background). Each of those two transitions sends one tracking event
 * and calls every registered AppInitCallback.
 */
package com.cynenix.msp.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.AppBackgroundProperties
import unnamed.AppForegroundProperties

/**
 * Counts the started activities: the first one to start brings the app to the foreground, the last
 * one to stop sends it to the background. Each change is tracked and handed to the callbacks.
 */
@Singleton
class AppForeAndBackgroundActivityLifeCycle @Inject constructor(
    private val appInitCallbacks: Set<@JvmSuppressWildcards AppInitCallback>
) : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    /**
     * Copied from the last stopped activity. After a stop caused by a configuration change,
     * neither the drop to zero nor the next rise from zero sends an event, so a rotation does not
     * look like leaving the app.
     */
    private var isActivityChangingConfigurations = false

    override fun onActivityStarted(activity: Activity) {
        // Compares the value from before the increment, so only the step from 0 to 1 counts.
        if (startedActivities++ == 0 && !isActivityChangingConfigurations) {
            val accessibilityManager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            // screenreaderActivated is null when the system service is not an
            // AccessibilityManager.
            EventTracking.trackEvent(Event(AppForegroundProperties(screenreaderActivated = accessibilityManager?.isTouchExplorationEnabled)))
            appInitCallbacks.forEach { it.appWentToForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        isActivityChangingConfigurations = activity.isChangingConfigurations
        // The count is decremented before the comparison, so only the step from 1 to 0 counts.
        if (--startedActivities == 0 && !isActivityChangingConfigurations) {
            EventTracking.trackEvent(Event(AppBackgroundProperties()))
            appInitCallbacks.forEach { it.appWentToBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}

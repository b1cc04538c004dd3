/*
 * Opens screens from a deep link and makes sure the main bottom-navigation screen sits below them,
 * so leaving the target returns to it.
 */
package com.cynenix.mobility.tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.cynenix.commons.Flavor
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import javax.inject.Inject

class DeeplinkCoordinator @Inject constructor(
    private val flavor: Flavor,
) {

    /**
     * When the caller is the task root, the main screen is started first. The target is then
     * started with CLEAR_TOP on top of it, and both carry the uri.
     */
    fun forwardTo(activityClassToStart: Class<*>, activity: Activity, uri: Uri) {
        createActivityBackStack(activity, uri)

        val intent = Intent(activity, activityClassToStart)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .setData(uri)

        activity.startActivity(intent)
    }

    /**
     * CLEAR_TOP removes any activities above an existing main screen in the task instead of
     * stacking a new copy over them.
     */
    fun forwardToMain(activity: Activity, uri: Uri) {
        val intent = Intent(activity, BottomNavigationActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .setData(uri)

        activity.startActivity(intent)
    }

    private fun createActivityBackStack(activity: Activity, uri: Uri) {
        val isActivityTaskRoot = activity.isTaskRoot
        if (isActivityTaskRoot) {
            val intent = Intent(activity, BottomNavigationActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .setData(uri)
            activity.startActivity(intent)
        }
    }
}

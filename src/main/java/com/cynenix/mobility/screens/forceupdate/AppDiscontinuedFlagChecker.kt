/*
 * Reads the "force_update" feature flag off the main thread and, when it is active, opens the
 * discontinued screen through the navigator's intent from the application context.
 */
package com.cynenix.mobility.screens.forceupdate

import android.app.Application
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.msp.Navigator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppDiscontinuedFlagChecker @Inject constructor(
    private val featureFlags: FeatureFlagsService,
    private val application: Application,
    private val navigator: Navigator,
) {

    fun checkForceUpdate() {
        // Each call starts a new coroutine that no lifecycle owns. The method returns at once, and
        // the screen may open later.
        CoroutineScope(Dispatchers.IO).launch {
            val forceUpdate = featureFlags.isActive(
                "force_update",
            )

            if (forceUpdate) {
                application.startActivity(navigator.appDiscontinuedIntent())
            }
        }
    }
}

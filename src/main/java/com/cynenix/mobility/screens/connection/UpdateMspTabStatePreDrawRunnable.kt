/*
 * Runnable that resumes the given fragment's postponed enter transition when it runs.
 */
package com.cynenix.mobility.screens.connection

import android.view.View

class UpdateMspTabStatePreDrawRunnable(
    private val view: View,
    private val fragment: ConnectionMasterFragment
) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}

/*
 * Application lifecycle hook: on creation it initialises ThreeTenABP with the application, and it
 * forwards launch to a stub delegate.
 */
package com.cynenix.network

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import com.cynenix.lifecycle.ApplicationLifecycleCallbackStub

class NetworkApplicationLifecycleCallback(private val application: Application) : ApplicationLifecycleCallback {
    private val delegate = ApplicationLifecycleCallbackStub()

    /**
     * ThreeTenABP needs the Application to load its time-zone data for later date-time code.
     */
    override fun onCreated() {
        AndroidThreeTen.init(application)
    }

    override fun launched() {
        delegate.launched()
    }
}

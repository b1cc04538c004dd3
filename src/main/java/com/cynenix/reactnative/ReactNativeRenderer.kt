/*
 * Hosts a React Native screen inside an activity by following that activity's lifecycle. Once the
 * renderer is registered as an observer, onCreate builds a ReactInstanceManager with the Hermes
 * executor from the ReactComponent settings and starts the app in the component's root view. Later
 * pause, resume and destroy events are forwarded to that manager. The host activity must call
 * onBackPressed itself, and the manager can call back into invokeDefaultOnBackPressed, which
 * finishes the activity.
 */
package com.cynenix.reactnative

import android.app.Activity
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.facebook.common.logging.FLog
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

import timber.log.Timber

/**
 * Manages lifecycle of react native component.
 */
class ReactNativeRenderer(
    private val activity: Activity,
    private val component: ReactComponent,
    private val initialProperties: Bundle?
) :
    DefaultLifecycleObserver, DefaultHardwareBackBtnHandler {
    /**
     * Set only in onCreate, so any other lifecycle callback or onBackPressed that runs before it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var reactInstanceManager: ReactInstanceManager
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val builder = ReactInstanceManager.builder()
            .setApplication(activity.application)
            .setCurrentActivity(activity)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .addPackages(component.packages)
            .setJSMainModulePath(component.mainModulePath)
            .setUseDeveloperSupport(component.debug)
            .setJavaScriptExecutorFactory(HermesExecutorFactory())

        // In debug the bundle comes from component.url, cached at applicationFile's path. In
        // release the prebuilt bundle is read directly from applicationFile.
        if (component.debug) {
            builder.setJSBundleLoader(
                JSBundleLoader.createCachedBundleFromNetworkLoader(
                    component.url,
                    component.applicationFile.absolutePath
                )
            )
        } else {
            builder.setJSBundleFile(component.applicationFile.absolutePath)
        }
        reactInstanceManager = builder.build()

        if (component.debug) {
            FLog.setMinimumLoggingLevel(Log.VERBOSE)
            // In debug only, every React Native marker is logged through Timber.
            ReactMarker.addListener { name, tag, instanceKey ->
                Timber.d("name: $name, tag: $tag, instancekey: $instanceKey")
            }

        }
        component.rootView.startReactApplication(
            reactInstanceManager,
            component.moduleName,
            initialProperties
        )
        component.rootView.requestLayout()
    }

    override fun onPause(owner: LifecycleOwner) {
        reactInstanceManager.onHostPause(activity)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Passing this lets the manager route back presses that are left unhandled to
        // invokeDefaultOnBackPressed.
        reactInstanceManager.onHostResume(activity, this)
    }

    /**
     * The host is notified first, then the root view is unmounted, and only then is the manager it
     * was using destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        reactInstanceManager.onHostDestroy(activity)
        component.rootView.unmountReactApplication()
        reactInstanceManager.destroy()
    }

    override fun invokeDefaultOnBackPressed() {
        activity.finish()
    }

    fun onBackPressed() {
        reactInstanceManager.onBackPressed()
    }
}

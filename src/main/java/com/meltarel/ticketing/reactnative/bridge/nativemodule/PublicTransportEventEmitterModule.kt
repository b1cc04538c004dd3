/*
 * Forwards theme-change emissions from an RxJava observable to JavaScript as the device event
 * lightDarkModeChanged, with no payload. initialize subscribes on the io scheduler and delivers on
 * the main one. invalidate drops the subscription, so events reach JavaScript only between those
 * two calls.
 */
package com.meltarel.ticketing.reactnative.bridge.nativemodule

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class PublicTransportEventEmitterModule(
    private val reactContext: ReactApplicationContext,
    publicTransportEventEmitterModuleArgs: PublicTransportEventEmitterModuleArgs
) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        private const val THEME_CHANGED_EVENT = "lightDarkModeChanged"
    }

    private val compositeDisposable by lazy { CompositeDisposable() }
    private val sendThemeChangedEvent: Observable<Unit> = publicTransportEventEmitterModuleArgs.sendThemeChangedEvent
    private val mainScheduler: Scheduler = publicTransportEventEmitterModuleArgs.mainScheduler
    private val ioScheduler: Scheduler = publicTransportEventEmitterModuleArgs.ioScheduler

    override fun initialize() {
        super.initialize()
        compositeDisposable.add(
            sendThemeChangedEvent
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({ sendEvent(THEME_CHANGED_EVENT) }, { Timber.e(it) })
        )
    }

    override fun invalidate() {
        super.invalidate()
        // Calling clear rather than dispose keeps the container usable for a later subscription.
        compositeDisposable.clear()
    }

    private fun sendEvent(eventName: String, data: WritableMap? = null) =
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, data)

    /**
     * JavaScript looks the module up by this name, not by the class name.
     */
    override fun getName(): String = "EventEmitterModule"

    data class PublicTransportEventEmitterModuleArgs(
        val sendThemeChangedEvent: Observable<Unit>,
        val mainScheduler: Scheduler,
        val ioScheduler: Scheduler
    )
}

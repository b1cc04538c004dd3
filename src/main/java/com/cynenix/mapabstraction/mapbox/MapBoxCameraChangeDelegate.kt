/*
 * Turns Mapbox move gestures and camera change events into move-started, move and idle callbacks
 * for registered listeners. Gestures report directly: move-started with reason 1 on begin, move on
 * each step and idle on end. Other camera changes, ignored while a gesture is active, are pushed
 * into a StateFlow. Its collector reports move-started with reason 2 on the first change after
 * idle and move afterwards, then idle once no new change has arrived for 100 ms. onDestroy must be
 * called to detach from the map and stop the collector.
 */
package com.cynenix.mapabstraction.mapbox

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.removeOnMoveListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class MapBoxCameraChangeDelegate(private val map: MapboxMap) : OnCameraChangeListener, OnMoveListener {
    private var isGestureActive = false
    private val onCameraMoveStartedListeners: MutableList<(Int) -> Unit> = mutableListOf()
    private val onCameraMoveListeners: MutableList<() -> Unit> = mutableListOf()
    private val onCameraIdleListeners: MutableList<() -> Unit> = mutableListOf()
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Holds the begin value of the latest camera change; a StateFlow drops a value equal to its
     * current one, and its collector also receives the initial 0, so a started/idle pair fires
     * shortly after construction.
     */
    private val cameraChangeFlow = MutableStateFlow(0L)
    internal var isCameraIdle = true

    init {
        map.addOnMoveListener(this)
        map.addOnCameraChangeListener(this)
        coroutineScope.launch {
            // collectLatest cancels the running block when a new value arrives, so the delay below
            // restarts with every change and idle is reported only after 100 ms without changes.
            cameraChangeFlow.collectLatest {
                if (isCameraIdle) {
                    isCameraIdle = false
                    notifyCameraMoveStarted(2)
                } else {
                    notifyCameraMove()
                }
                delay(100)
                isCameraIdle = true
                notifyCameraIdle()
            }
        }
    }

    override fun onCameraChanged(eventData: CameraChangedEventData) {
        if (!isGestureActive) {
            cameraChangeFlow.value = eventData.begin
        }
    }

    internal fun notifyCameraMoveStarted(reason: Int) {
        onCameraMoveStartedListeners.forEach { it.invoke(reason) }
    }

    internal fun notifyCameraMove() {
        onCameraMoveListeners.forEach { it.invoke() }
    }

    internal fun notifyCameraIdle() {
        onCameraIdleListeners.forEach { it.invoke() }
    }

    fun addOnCameraMoveStartedListener(listener: (Int) -> Unit) {
        onCameraMoveStartedListeners.add(listener)
    }

    fun addOnCameraMoveListener(listener: () -> Unit) {
        onCameraMoveListeners.add(listener)
    }

    fun removeOnCameraMoveListener(listener: () -> Unit) {
        onCameraMoveListeners.remove(listener)
    }

    fun addOnCameraIdleListener(listener: () -> Unit) {
        onCameraIdleListeners.add(listener)
    }

    fun removeOnCameraIdleListener(listener: () -> Unit) {
        onCameraIdleListeners.remove(listener)
    }

    fun onDestroy() {
        map.removeOnCameraChangeListener(this)
        map.removeOnMoveListener(this)
        coroutineScope.cancel()
    }

    override fun onMove(detector: MoveGestureDetector): Boolean {
        isGestureActive = true
        notifyCameraMove()
        return false
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
        isGestureActive = true
        notifyCameraMoveStarted(1)
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        isGestureActive = false
        notifyCameraIdle()
    }
}

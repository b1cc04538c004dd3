/*
 * Tracks whether the user is touching the map or the camera is moving, and reports changes to two
 * listeners. Touch events and camera start and idle callbacks both feed setState, which calls
 * onChanged only when the immutable State value differs. onChanged then reports the camera target
 * while the camera is idle, and a moving flag derived from touch and camera reason, each only when
 * it differs from the last value reported. Nothing is reported while disabled.
 */
package com.cynenix.mapabstraction.pindrop

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.cynenix.mapabstraction.AbstractMapView
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.MapController

class PinComponent(private val view: AbstractMapView) {
    /**
     * Data class equality lets setState drop repeats, so a second ACTION_DOWN while already
     * touched triggers nothing.
     */
    private data class State constructor(
        val touched: Boolean = false,
        val cameraState: Int? = null,
    )

    private var state: State = State()
    private var onPinMoveListener: ((moving: Boolean) -> Unit)? = null
    private var onTargetChangedListener: ((target: LatLng) -> Unit)? = null
    /**
     * Null means nothing reported yet, so the next onChanged reports whatever it computes.
     */
    private var lastMoving: Boolean? = null
    private var lastPosition: LatLng? = null
    private var enabled: Boolean = false
    private var map: MapController? = null

    init {
        initTouchEvents(view)
        initCameraMoveEvents(view)
    }

    private fun setState(value: State) {
        if (state == value) {
            return
        }

        state = value
        onChanged()
    }

    fun setEnabled(value: Boolean) {
        if (enabled == value) {
            return
        }

        enabled = value
        // Enabling pushes the current state to the listeners at once.
        if (value) {
            onChanged()
        } else {
            // Clearing the last values makes the next enable report the moving flag and target
            // again even if they are unchanged.
            lastMoving = null
            lastPosition = null
        }
    }

    private fun initCameraMoveEvents(view: AbstractMapView) {
        // The controller arrives through a callback; until then getTarget returns null and no
        // target is reported.
        view.getMapController { map ->
            this.map = map

            map.addOnCameraMoveStartedListener { reason ->
                setState(state.copy(cameraState = reason))
            }

            map.addOnCameraIdleListener {
                setState(state.copy(cameraState = null))
            }

            // Reports once the controller is available, in case the camera already has a target.
            onChanged()
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchEvents(view: AbstractMapView) {
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setState(state.copy(touched = true))
            } else if (
                event.action == MotionEvent.ACTION_UP ||
                event.action == MotionEvent.ACTION_CANCEL
            ) {
                setState(state.copy(touched = false))
            }
            // Returning false leaves the event unconsumed so the map still receives it.
            false
        }
    }

    private fun onChanged() {
        if (!enabled) {
            return
        }

        val touched = state.touched
        val cameraMovementReason = state.cameraState

        // Targets are reported only while the camera is idle, so during a move nothing is sent and
        // the idle callback delivers the final target.
        if (cameraMovementReason == null) {
            getTarget()?.let { target ->
                if (lastPosition != target) {
                    lastPosition = target
                    onTargetChangedListener?.invoke(target)
                }
            }
        }

        // a camera move with reason 1 counts as the pin moving
        val moving =
            touched || cameraMovementReason == 1

        if (lastMoving != moving) {
            lastMoving = moving
            // lastMoving is updated even when detached, so a change made while detached is not
            // sent later.
            if (view.isAttachedToWindow) {
                onPinMoveListener?.invoke(moving)
            }
        }
    }

    private fun getTarget(): LatLng? = map?.cameraPosition?.target

    fun setOnPinMoveListener(listener: ((moving: Boolean) -> Unit)?) {
        onPinMoveListener = listener
    }

    fun setOnTargetChangedListener(listener: ((target: LatLng) -> Unit)?) {
        onTargetChangedListener = listener
    }
}

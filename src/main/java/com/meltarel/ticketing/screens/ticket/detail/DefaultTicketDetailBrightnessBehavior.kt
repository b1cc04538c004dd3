/*
 * Toggles the activity window between full brightness and the user's system brightness when a
 * given view gets a single tap. onAttach reads the system SCREEN_BRIGHTNESS setting (0 to 255),
 * keeps the activity and the view, and routes the view's touch events through a GestureDetector.
 * Each confirmed single tap flips maxBrightnessSet and writes either 1.0 or the saved value scaled
 * to 0..1 into the window's screenBrightness. onDetach restores the saved brightness, installs a
 * touch listener that consumes nothing and drops both references.
 */
package com.meltarel.ticketing.screens.ticket.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.provider.Settings
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import javax.inject.Inject
import kotlin.properties.Delegates

class DefaultTicketDetailBrightnessBehavior @Inject constructor() : TicketDetailBrightnessBehavior {

    private var activity: Activity? = null
    private var anchor: View? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttach(activity: Activity, childView: View) {
        // Settings.System.getInt throws if the setting is absent; the value is kept so that taps
        // and onDetach can restore it.
        userSetBrightness = Settings.System.getInt(
            activity.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS
        )

        this.activity = activity
        this.anchor = childView

        val gestureDetector = GestureDetector(
            activity,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    if (maxBrightnessSet) {
                        maxBrightnessSet = false
                        // The system value is scaled to the window range: a value of 128 is
                        // restored as 128/255, about 0.50.
                        setBrightness(
                            activity = activity,
                            value = userSetBrightness / 255f
                        )
                    } else {
                        maxBrightnessSet = true
                        setBrightness(activity = activity, value = maxBrightnessValue)
                    }

                    // Returning false reports the tap as not handled.
                    return false
                }
            },
        )

        // The listener returns the detector's result, so the view treats touches as consumed only
        // when the detector handles them.
        childView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDetach() {
        // Skipped when nothing is attached, so userSetBrightness is read only after onAttach has
        // set it.
        activity?.let {
            setBrightness(
                activity = it,
                value = userSetBrightness / 255f
            )
        }

        // A listener that returns false lets the view handle touches itself again.
        anchor?.setOnTouchListener { _, _ -> false }
        activity = null
        anchor = null
    }

    /**
     * Delegates.notNull throws if this is read before onAttach assigns it.
     */
    private var userSetBrightness by Delegates.notNull<Int>()
    private var maxBrightnessSet = false
    private val maxBrightnessValue = 1.0f

    private fun setBrightness(activity: Activity, value: Float) {
        val layoutParams = activity.window?.attributes
        // Changing the field alone does not affect the window; assigning the attributes back
        // applies the new brightness.
        layoutParams?.screenBrightness = value
        activity.window?.attributes = layoutParams
    }
}

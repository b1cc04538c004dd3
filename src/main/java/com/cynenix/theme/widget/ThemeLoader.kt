/*
 * Spins a fixed loader graphic through a full turn every 500 ms, without end. The animator starts
 * when the view is attached and is cancelled when it is detached. In between, each setVisibility
 * call pauses it when the view is not VISIBLE and resumes it once it is VISIBLE again.
 */
package com.cynenix.theme.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.cynenix.theme.R
import com.cynenix.theme.getDrawableCompat

/**
 * An animating loading indicator, just a continuous rotation of a static graphic.
 */
class ThemeLoader(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Linear timing with infinite repeats gives a constant speed, with no slowdown where 360 wraps
     * back to 0.
     */
    private val animation = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
        duration = 500
    }

    private var paused: Boolean = false

    init {
        setImageDrawable(getDrawableCompat(R.drawable.theme_ic_loader))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animation.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelled before the super call, so the endless animator stops driving this view once it
        // leaves the window.
        animation.cancel()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        syncAnimationStateUsingVisibility()
    }

    private fun syncAnimationStateUsingVisibility() {
        if (visibility == VISIBLE && !paused) animation.resume() else animation.pause()
    }

    companion object
}

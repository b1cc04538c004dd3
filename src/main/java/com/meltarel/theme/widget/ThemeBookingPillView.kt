/*
 * Shows a FrameLayout whose background is a rounded GradientDrawable coloured by a status level,
 * optionally holding one child view. Each of the three observable properties reapplies its effect
 * on every assignment. The XML constructor sets them in order: level, then corner radius, then
 * content.
 */
package com.meltarel.theme.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.cynenix.theme.R
import com.cynenix.theme.dpToPx
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.overrideColor
import kotlin.properties.Delegates

/**
 * UI view to display a ticket's status by providing colour theming via [PillLevel].
 *
 */
class ThemeBookingPillView : FrameLayout {

    companion object {
        /**
         * Array position is the integer value of the theme_pill_level attribute, so 0 is Active
         * and the default 3 is None.
         */
        private val PILL_LEVELS = arrayOf(
            PillLevel.Active,
            PillLevel.Future,
            PillLevel.Expired,
            PillLevel.None
        )
    }

    sealed class PillLevel {
        object Active : PillLevel()
        object Future : PillLevel()
        object Expired : PillLevel()
        object None : PillLevel()
    }

    /**
     * Recolours the existing background in place when there is one; otherwise it builds a fresh
     * GradientDrawable from the current level and radius.
     */
    var pillLevel: PillLevel by Delegates.observable(PillLevel.None as PillLevel) { _, _, newValue ->
        setBackground(background?.apply { overrideColor(context.getColorCompat(backgroundColorFromPillLevel(newValue))) }
                ?: createBackground())
    }

    var backgroundCornerRadiusDp: Float by Delegates.observable(0f) { _, _, newValue ->
        setBackground((background as GradientDrawable?)?.apply {
            cornerRadius = (newValue).dpToPx().toFloat()
        } ?: createBackground())
    }

    /**
     * Every existing child is removed first, so an assignment leaves only the new view, or no
     * child for null.
     */
    var statusViewContent by Delegates.observable<View?>(null) { _, _, newValue ->
        removeAllViews()
        newValue?.let { addView(it) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeBookingPillView, 0, 0)
            pillLevel = PILL_LEVELS[typedArray.getInt(R.styleable.ThemeBookingPillView_theme_pill_level, 3)]
            // getDimension returns pixels, so dividing by density stores a dp value: a 32px radius
            // at density 2.0 becomes 16.
            backgroundCornerRadiusDp =
                    typedArray.getDimension(R.styleable.ThemeBookingPillView_theme_booking_pill_view_corner_radius, 0f) /
                            context.resources.displayMetrics.density
            // -1 marks an absent content attribute. The layout is inflated against this parent
            // without attaching, and the statusViewContent setter then adds it.
            typedArray.getResourceId(R.styleable.ThemeBookingPillView_theme_booking_pill_view_content, -1)
                    .takeIf { it != -1 }
                    ?.let { statusViewContent = LayoutInflater.from(context).inflate(it, this, false) }
            typedArray.recycle()
        }
    }

    private fun createBackground() = GradientDrawable().apply {
        setColor(context.getColorCompat(backgroundColorFromPillLevel(pillLevel)))
        cornerRadius = (backgroundCornerRadiusDp).dpToPx().toFloat()
    }

    private fun backgroundColorFromPillLevel(pillLevel: PillLevel): Int {
        return when (pillLevel) {
            PillLevel.None -> R.color.theme_pill_background_none
            PillLevel.Future -> R.color.theme_pill_background_future
            PillLevel.Active -> R.color.theme_pill_background_active
            // Expired uses the shared warning colour rather than a pill-specific one.
            PillLevel.Expired -> R.color.theme_supportWarning
        }
    }
}

/*
 * A FrameLayout that holds at most one content view on a coloured background with rounded corners.
 * The colour follows the feedback level. The level and radius setters both change the existing
 * background when they can. Otherwise they build a new GradientDrawable from the current values of
 * both properties. The init block applies the XML level, radius and content in that order.
 */
package com.cynenix.theme.widget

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

class ThemeFeedbackStatusView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    sealed class FeedbackLevel {
        object Info : FeedbackLevel()
        object Warning : FeedbackLevel()
        object Error : FeedbackLevel()
        object Success : FeedbackLevel()
        object None : FeedbackLevel()
    }

    companion object {
        /**
         * XML enum integers index this array, so its order must match the attribute's values.
         * Index 4 is None, the default.
         */
        private val FEEDBACK_LEVELS = arrayOf(
            FeedbackLevel.Info,
            FeedbackLevel.Warning,
            FeedbackLevel.Error,
            FeedbackLevel.Success,
            FeedbackLevel.None
        )
    }

    var feedbackLevel: FeedbackLevel = FeedbackLevel.None
        set(value) {
            field = value
            // Any existing drawable is recoloured in place. A new one is created only when there
            // is no background.
            background = background?.apply {
                overrideColor(context.getColorCompat(backgroundColorFromFeedbackLevel(feedbackLevel)))
            } ?: createBackground()
        }

    var backgroundCornerRadiusDp: Float = 0F
        set(value) {
            field = value
            // A new GradientDrawable is created if something other than a GradientDrawable was
            // set as the background.
            background = (background as? GradientDrawable)?.apply {
                // Unlike the colour setter, only a GradientDrawable is reused here, because corner
                // radius is set through that class.
                setCornerRadius((backgroundCornerRadiusDp).dpToPx().toFloat())
            } ?: createBackground()
        }

    /**
     * Content view shown inside this status view
     */
    var statusViewContent: View? = null
        set(value) {
            field = value
            // Clearing first keeps at most one child. Assigning null leaves the view empty.
            removeAllViews()
            statusViewContent?.let { addView(it) }
        }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.ThemeFeedbackStatusView,
                0,
                0
            ).apply {
                // Setting the level first builds a background with radius 0, which the radius
                // setter then updates.
                feedbackLevel =
                    FEEDBACK_LEVELS[getInt(R.styleable.ThemeFeedbackStatusView_theme_feedback_level, 4)]
                // getDimension returns pixels from the XML, so it is converted back to dp for
                // the setter.
                backgroundCornerRadiusDp =
                    getDimension(R.styleable.ThemeFeedbackStatusView_theme_feedback_status_view_corner_radius, 0F) /
                        context.resources.displayMetrics.density
                // The value -1 means no layout was given. The layout is inflated against this view
                // for its layout params but not attached, so the setter adds it.
                getResourceId(R.styleable.ThemeFeedbackStatusView_theme_feedback_status_view_content, -1)
                    .also { if (it != -1) statusViewContent = LayoutInflater.from(context).inflate(it, this@ThemeFeedbackStatusView, false) }
            }.recycle()
        }
    }

    private fun backgroundColorFromFeedbackLevel(
        feedbackLevel: FeedbackLevel
    ) = when (feedbackLevel) {
        FeedbackLevel.Info -> R.color.theme_supportInfo
        FeedbackLevel.Warning -> R.color.theme_supportWarning
        FeedbackLevel.Error -> R.color.theme_supportAlert
        FeedbackLevel.Success -> R.color.theme_supportConfirmation
        // None uses the standard text colour, not a transparent background.
        FeedbackLevel.None -> R.color.theme_textStandard
    }

    /**
     * Reads the current level and radius, so it matches whichever setter triggered it.
     */
    private fun createBackground() = GradientDrawable().apply {
        setColor(
            context.getColorCompat(backgroundColorFromFeedbackLevel(feedbackLevel))
        )
        cornerRadius = (backgroundCornerRadiusDp).dpToPx().toFloat()
    }
}

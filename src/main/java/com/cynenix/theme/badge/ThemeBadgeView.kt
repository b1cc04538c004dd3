/*
 * Shows a number as a rounded, coloured pill and hides itself when the count is zero or negative.
 * Setting count drives everything: padding, corner radius and size for small or larger counts,
 * then the text and visibility. The background is a GradientDrawable made by the first colour or
 * radius setter and changed in place by later ones. The constructor applies built-in defaults
 * first, then lets XML attributes override them, then sets the text style.
 */
package com.cynenix.theme.badge

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import com.cynenix.theme.dpToPx
import com.cynenix.theme.gone
import com.cynenix.theme.overrideColor
import com.cynenix.theme.visible

class ThemeBadgeView : AppCompatTextView {

    @ColorInt
    private val defaultTintColor: Int
    @ColorInt
    private val defaultTextColor: Int
    private val defaultHeightWidth: Int

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        defaultTintColor = ContextCompat.getColor(context, R.color.theme_badge_color)
        defaultTextColor = Color.WHITE
        // 16 dp in pixels, truncated. At a density of 2.0 this is 32 px, used as both width and
        // height for small counts.
        defaultHeightWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

        badgeBgColor = defaultTintColor
        // count is still 0 here, so this radius is 16 dp and the side padding below is 3 dp.
        backgroundCornerRadiusDp = bgCornerRadius
        badgeTextColor = Color.WHITE
        verticalPaddingDp = 1f
        horizontalPaddingDp = horizontalPadding

        context.obtainStyledAttributes(
            attrs,
            R.styleable.ThemeBadgeView
        ).let {
            badgeBgColor =
                it.getColor(R.styleable.ThemeBadgeView_theme_bg_color, defaultTintColor)
            badgeTextColor =
                it.getColor(R.styleable.ThemeBadgeView_theme_badge_text_color, defaultTextColor)
            verticalPaddingDp =
                it.getFloat(R.styleable.ThemeBadgeView_theme_badge_vertical_padding_dp, 1f)
            horizontalPaddingDp =
                it.getFloat(R.styleable.ThemeBadgeView_theme_badge_horizontal_padding_dp, horizontalPadding)
            // For a value above 0, the count setter resets the side padding to the count-based
            // default. This replaces the XML horizontal padding read just above.
            count =
                it.getInt(R.styleable.ThemeBadgeView_theme_count, 0)

            it.recycle()
        }

        includeFontPadding = false
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        setLetterSpacing(0.031f)
        setTypeface(Typeface.DEFAULT_BOLD)
        gravity = Gravity.CENTER
    }

    @ColorInt
    var badgeBgColor: Int = 0
        set(value) {
            field = value

            val backgroundLocal = this.background
            // Recolours an existing background in place. Without one, it builds a new
            // GradientDrawable from the current colour and radius.
            val gd = if (backgroundLocal != null) {
                backgroundLocal.overrideColor(value)
                backgroundLocal
            } else {
                getCommonGradientDrawable()
            }
            this.background = gd

        }

    @ColorInt
    var badgeTextColor: Int = 0
        set(value) {
            field = value
            setTextColor(value)
        }

    var count: Int = 0
        set(value) {
            field = value
            setMyBackgroundResource()
        }

    var verticalPaddingDp: Float = 0f
        set(value) {
            field = value
            // Replaces only top and bottom padding and keeps left and right. The horizontal setter
            // below does the reverse.
            setPadding(paddingLeft, (value).dpToPx(), paddingRight, (value).dpToPx())
        }

    var horizontalPaddingDp: Float = 0f
        set(value) {
            field = value
            setPadding((value).dpToPx(), paddingTop, (value).dpToPx(), paddingBottom)
        }

    private var backgroundCornerRadiusDp: Float = 0f
        set(value) {
            field = value
            val backgroundLocal = this.background
            val gd = if (backgroundLocal != null) {
                // The background must be a GradientDrawable here. Any other drawable on the view
                // makes this cast throw.
                val gradientDrawable = backgroundLocal as GradientDrawable
                gradientDrawable.setCornerRadius((backgroundCornerRadiusDp).dpToPx().toFloat())
                backgroundLocal
            } else {
                getCommonGradientDrawable()
            }
            this.background = gd
        }

    /**
     * Both switch at 9. Counts 1 to 8 get a 16 dp radius and 3 dp side padding, and larger counts
     * get 60 dp and 5 dp.
     */
    private val bgCornerRadius: Float get() = if (count < 9) 16f else 60f
    private val horizontalPadding: Float get() = if (count < 9) 3f else 5f

    private fun setMyBackgroundResource() {
        // Zero or negative counts hide the view but leave the old text in place.
        if (count > 0) {
            updatePadding()
            updateBackground()
            text = countStr(count)
            visible()
        } else{
            gone()
        }
    }


    private fun updatePadding(){
        horizontalPaddingDp = horizontalPadding
    }

    private fun updateBackground(){
        backgroundCornerRadiusDp = bgCornerRadius
        // Size is only adjusted once the view has layout params; before that it is skipped.
        val lp = layoutParams ?: return
        // Counts below 9 get a fixed 16 dp square. Counts above 9 switch the width to WRAP_CONTENT
        // so wider text fits, and the height stays as it was.
        if (count < 9 && lp.width != defaultHeightWidth) {
            lp.width = defaultHeightWidth
            lp.height = defaultHeightWidth
        }
        if (count > 9 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Assigning layoutParams again makes the view apply the changed size.
        layoutParams = lp
    }

    private fun countStr(count: Int) =
            when {
                // Limits the text to three characters: 99 shows as 99, and 100 or more shows as
                // 99+.
                count > 99 -> "99+"
                else -> count.toString()
            }

    private fun getCommonGradientDrawable(): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(badgeBgColor)
        gradientDrawable.cornerRadius = (backgroundCornerRadiusDp).dpToPx().toFloat()
        return gradientDrawable
    }

    companion object
}

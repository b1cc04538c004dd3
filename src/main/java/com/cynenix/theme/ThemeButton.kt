/*
 * Styles an AppCompat button as one of several levels by swapping its ripple background, text
 * appearance and text color. XML attributes set the start and end drawables once, during
 * construction. setLevel can be called at any time and any number of times. Each call overwrites
 * only what its own branch sets. The two pill levels share setLevelPill, which also fixes gravity,
 * minimum size, ellipsizing, elevation and horizontal padding.
 */
package com.cynenix.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.cynenix.theme.extensions.getDimensionPixelSize

/**
 * defStyleAttr defaults to the buttonStyle theme attribute, so inflation from XML picks up the
 * theme's button style.
 */
class ThemeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.buttonStyle) :
    AppCompatButton(context, attrs, defStyleAttr) {

    init {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ThemeButton, 0, 0)
            // Only the start and end slots are filled, and top and bottom stay null; because
            // placement is relative, start appears on the right in right-to-left layouts. A
            // missing attribute yields null, which leaves that slot empty.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                a.getDrawable(R.styleable.ThemeButton_theme_drawableStart),
                null,
                a.getDrawable(R.styleable.ThemeButton_theme_drawableEnd),
                null
            )
            a.recycle()
        }
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    fun setLevel(level: ButtonLevel) {
        when (level) {
            ButtonLevel.Level1 -> {
                background = ContextCompat.getDrawable(context, R.drawable.theme_button_level1_ripple)
                TextViewCompat.setTextAppearance(this, obtainResId(R.attr.theme_text_Emphasized2_OnBrand))
            }
            ButtonLevel.Level2 -> {
                background = ContextCompat.getDrawable(context, R.drawable.theme_button_level2_ripple)
                TextViewCompat.setTextAppearance(this, obtainResId(R.attr.theme_text_Emphasized2_OnFill))
                // setTextColor runs after setTextAppearance so that this fixed color overrides any
                // color the appearance applied.
                setTextColor(ContextCompat.getColor(context, R.color.theme_button_level2_colors))
            }
            ButtonLevel.Level3 -> {
                background = ContextCompat.getDrawable(context, R.drawable.theme_button_level3_ripple)
                // Level3 keeps the current text appearance and changes only the background and
                // text color.
                setTextColor(ContextCompat.getColor(context, R.color.theme_button_level2_colors))
            }
            ButtonLevel.Level1_Pill -> {
                setLevelPill(R.drawable.theme_button_pill_level1_ripple)
            }
            ButtonLevel.Level2_Pill -> {
                setLevelPill(
                    R.drawable.theme_button_pill_level2_ripple,
                    ContextCompat.getColor(context, R.color.theme_button_level2_colors)
                )
            }
            else -> Unit
        }
    }

    /**
     * Applies a pill background and the brand text appearance, then the shared pill sizing. When
     * color is null, as for Level1_Pill, the text and compound drawables keep their existing
     * colors. Otherwise both take that single color, applied after the appearance so it wins.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    private fun setLevelPill(@DrawableRes backgroundDrawableResId: Int, @ColorInt color: Int? = null) {
        background = ContextCompat.getDrawable(context, backgroundDrawableResId)
        TextViewCompat.setTextAppearance(this, obtainResId(R.attr.theme_text_Emphasized2_Brand))
        gravity = Gravity.CENTER
        color?.let {
            compoundDrawableTintList = ColorStateList.valueOf(color)
            setTextColor(color)
        }
        // Inside apply, getDimensionPixelSize resolves on the context, while minHeight, minWidth,
        // ellipsize and elevation are the button's own properties.
        context.apply {
            minHeight = getDimensionPixelSize(R.dimen.theme_gridunit_5)
            minWidth = getDimensionPixelSize(R.dimen.theme_gridunit_8)
            ellipsize = TextUtils.TruncateAt.END
            elevation = getDimensionPixelSize(R.dimen.theme_elevation_none).toFloat()
            // Only horizontal padding is set, and top and bottom are zeroed, so the height comes
            // from minHeight and the content.
            setPadding(
                this@ThemeButton.resources.getDimensionPixelSize(R.dimen.theme_gridunit_1_5),
                0,
                this@ThemeButton.resources.getDimensionPixelSize(R.dimen.theme_gridunit_1_5),
                0
            )
        }
    }
}

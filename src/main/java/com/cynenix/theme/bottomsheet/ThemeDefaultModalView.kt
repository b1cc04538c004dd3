package com.cynenix.theme.bottomsheet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import kotlin.math.max

/**
 * This is a default [ThemeModal] implementation. It shows a semitransparent overlay that
 * fades in as soon as the bottom sheet gets scrolled beyond 50%. It is only clickable
 * while it is visible.
 */
class ThemeDefaultModalView(context: Context, attrs: AttributeSet?) :
    View(context, attrs), ThemeModal {
    /**
     * The overlay starts at offset 0.5 and grows linearly to full at offset 1. Its highest opacity
     * is 32% black: offset 0.75 gives alpha 0.5, which becomes (0.5 * 255 * 0.32).toInt() = 40. It
     * catches clicks only while it is visible.
     */
    override fun onScroll(offset: Float) {
        val alpha = max(0f, offset - .5f) / .5f
        isClickable = alpha > 0f

        val color = ColorUtils.setAlphaComponent(Color.BLACK, (alpha * 255 * .32f).toInt())
        setBackgroundColor(color)
    }
}

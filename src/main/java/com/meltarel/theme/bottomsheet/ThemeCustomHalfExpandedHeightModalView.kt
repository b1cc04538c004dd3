/*
 * Scrim view behind a bottom-sheet modal that darkens and starts taking clicks once the sheet
 * scrolls past a half-expanded offset.
 */
package com.meltarel.theme.bottomsheet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import com.cynenix.theme.bottomsheet.ThemeModal
import kotlin.math.max

class ThemeCustomHalfExpandedHeightModalView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs), ThemeModal {

    private var lastOffset = 0.0f
    private var actualHalfExpandedOffset: Float? = null

    override fun onScroll(offset: Float) {
        val halfExpandedOffset = halfExpandedOffset()
        // At or below the half-expanded offset the view is not clickable.
        isClickable = offset > halfExpandedOffset
        // With the 0.7 default, offset 1.0 gives (0.3 / 0.7) * 255 * 0.32, about 34 alpha after
        // truncation; offsets at or below 0.7 give 0.
        val backgroundAlpha = (
                ((max(0.0f, offset - halfExpandedOffset)) / halfExpandedOffset) * 255 * 0.32f
                ).toInt()
        setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, backgroundAlpha))
        lastOffset = offset
    }

    private fun halfExpandedOffset(): Float {
        // Falls back to 0.7 while no actual offset has been set.
        return actualHalfExpandedOffset ?: 0.7f
    }

    companion object
}

package com.cynenix.theme

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The theme's text view: a text view whose line height keeps its baselines on the 4dp grid.
 */
open class ThemeBaselineGridTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val grid = resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_5)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fontHeight = paint.getFontMetricsInt(null)
        if (grid > 0 && fontHeight % grid != 0) {
            setLineSpacing((grid - fontHeight % grid).toFloat(), 1f)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

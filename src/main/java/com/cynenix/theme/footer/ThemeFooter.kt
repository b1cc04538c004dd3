/*
 * A footer container that takes its padding and background from theme resources and can switch
 * between flat and raised. Because it implements AttachedBehavior, a CoordinatorLayout parent
 * attaches FooterBehavior without any layout attribute, and that behavior calls setElevated as
 * content scrolls.
 */
package com.cynenix.theme.footer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.cynenix.theme.R

class ThemeFooter(context : Context, attrs : AttributeSet?) : FrameLayout(context, attrs), CoordinatorLayout.AttachedBehavior {
    private var isElevated = false

    init {
        // The smaller grid unit becomes the left and right padding, and the larger one the top and
        // bottom padding.
        resources.getDimensionPixelSize(R.dimen.theme_gridunit_2).apply {
            val vertical = resources.getDimensionPixelSize(R.dimen.theme_gridunit_3)
            setPadding(this, vertical, this, vertical)
        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain))
    }

    fun setElevated(value : Boolean) {
        isElevated = value
        // Zero elevation when flat means no shadow is cast.
        elevation = if (isElevated) resources.getDimension(R.dimen.theme_elevation_average) else 0F
    }

    override fun getBehavior() : CoordinatorLayout.Behavior<*> {
        return FooterBehavior(context)
    }
}

/*
 * Text view whose background is a filled shape with a slanted edge on one side, configured once
 * from XML attributes in init. Fill color, lean size and side come from the attributes, while the
 * corner radius comes from a fixed dimension. Color changes made later tint that background
 * instead of replacing it.
 */
package com.cynenix.theme.breadcrumb.transportleg

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cynenix.theme.R
import com.cynenix.theme.breadcrumb.Edge
import com.cynenix.theme.setSlashEdgeBackground

class SlashEdgeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {

    init {
        // The corner radius is not configurable from XML.
        val edgeRadius = resources.getDimension(R.dimen.theme_line_badge_view_corner_radius)
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.ThemeSlashTextView,
            defStyle,
            0
        )
        try {
            // by default set no tilt
            val leanSize = typedArray.getDimension(R.styleable.ThemeSlashTextView_theme_leanSize, 0f)
            // Defaults to white when the attribute is absent.
            val fillColor = typedArray.getColor(R.styleable.ThemeSlashTextView_theme_fillColor, Color.WHITE)
            // 0 or a missing attribute selects Edge.LEFT; any other value, for example 1, selects
            // Edge.RIGHT.
            val splashSide = typedArray.getInt(R.styleable.ThemeSlashTextView_theme_splashSide, 0)
            setSlashEdgeBackground(
                fillColor,
                leanSize,
                edgeRadius,
                edge = if (splashSide == 0) Edge.LEFT else Edge.RIGHT
            )
        } finally {
            // Recycles even when reading the attributes or building the background throws.
            typedArray.recycle()
        }
    }

    override fun setBackgroundColor(color: Int) {
        // setTint keeps the current drawable, so its shape stays and only its color changes.
        background.setTint(color)
    }
}

/*
 * Draws a line badge into a Bitmap. The constructor inflates a layout into this frame. toBitmap
 * then gives the frame padding and a rounded background, fills the inner LineBadgeView from the
 * item, and renders the whole frame.
 */
package com.cynenix.theme.linebadge

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import com.cynenix.theme.breadcrumb.LineBadgeViewItem
import com.cynenix.theme.extensions.setRoundedBackground
import com.cynenix.theme.extensions.toBitmap

/**
 * A FrameLayout that contains a [LineBadgeView] which can be converted to a bitmap.
 */
class MapLineBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up on first use, which happens in toBitmap after init has inflated the layout.
     */
    private val lineBadgeView: LineBadgeView by lazy {
        findViewById(R.id.line_badge)
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.theme_map_line_badge_view, this, true)
    }

    fun toBitmap(item: LineBadgeViewItem): Bitmap {
        val cornerRadius = resources.getDimension(R.dimen.theme_line_badge_view_corner_radius)
        val color = ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain)
        val padding = resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_25)

        // The padding leaves a ring of the frame's background around the badge, a bordered edge in
        // the captured image.
        setPadding(padding, padding, padding, padding)
        setRoundedBackground(color, cornerRadius)
        lineBadgeView.setViewData(item)

        // The no-argument call goes to the toBitmap extension on this frame, not back to this
        // method.
        return toBitmap()
    }
}

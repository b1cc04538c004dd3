/*
 * Styles a text view as a centered, rounded badge from a LineBadgeViewItem. All styling happens
 * inside setViewData, which sets the item's name as the text and replaces missing colors with
 * theme colors, so the same view can be restyled by calling it again.
 */
package com.cynenix.theme.linebadge

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import com.cynenix.theme.breadcrumb.LineBadgeViewItem
import com.cynenix.theme.extensions.setRoundedBackground
import com.cynenix.theme.extensions.setShowing

internal class LineBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.theme_text_Emphasized2_OnBrand,
) : AppCompatTextView(context, attrs, defStyle) {

    fun setViewData(item: LineBadgeViewItem) {

        val cornerRadius = resources.getDimension(R.dimen.theme_line_badge_view_corner_radius)
        // A null colorARGB32 falls back to the theme's brand fill color for the rounded
        // background.
        val color = item.colorARGB32 ?: ContextCompat.getColor(context, R.color.theme_brandLevel2Fill)

        // A name made only of whitespace, such as "  ", counts as blank, so setShowing receives
        // false.
        setShowing(item.name.isNotBlank())

        text = item.name
        val textColor = item.textColorARGB32 ?: ContextCompat.getColor(context, R.color.theme_textStandard)

        minHeight = resources.getDimensionPixelSize(R.dimen.theme_line_badge_view_min_height)
        // Only horizontal padding is set, so the badge's height comes from minHeight.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_5),
            0,
            resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_5),
            0
        )
        minWidth = resources.getDimensionPixelSize(R.dimen.theme_line_badge_view_min_width)
        gravity = Gravity.CENTER
        setTextColor(textColor)

        setRoundedBackground(color, cornerRadius)
    }
}

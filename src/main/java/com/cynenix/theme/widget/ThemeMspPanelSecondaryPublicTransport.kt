/*
 * Shows transit lines in a horizontal, non-reversed RecyclerView backed by the LineAdapter created
 * in init. setLines and setClickAction forward the list and the click callback to that adapter.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.getString
import com.cynenix.theme.model.Line

class ThemeMspPanelSecondaryPublicTransport(
        context: Context,
        attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = LineAdapter()
        with(this.resources) {
            setPadding(
                    /* left = */  getDimensionPixelOffset(R.dimen.theme_vertical_spacing_m),
                    /* top = */    getDimensionPixelOffset(R.dimen.theme_vertical_spacing_s),
                    /* right = */  getDimensionPixelOffset(R.dimen.theme_vertical_spacing_l),
                    /* bottom = */ getDimensionPixelOffset(R.dimen.theme_vertical_spacing_xs)
            )
            // Lets items scroll through the padded area instead of being clipped at its edge.
            clipToPadding = false
            setBackgroundColor(ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain))
            // getDimensionPixelSize rounds the dimension, while the padding uses
            // getDimensionPixelOffset, which truncates.
            minimumHeight = getDimensionPixelSize(R.dimen.theme_msp_panel_pt_min_height)
        }
        tag = getString(R.string.theme_bottom_sheet_ignore_scrolling_parent)
    }

    /**
     * The cast requires the LineAdapter from init to still be the adapter; another adapter type
     * makes this and setClickAction throw ClassCastException.
     */
    fun setLines(lines: List<Line>) {
        (adapter as LineAdapter).submitList(lines)
    }

    fun setClickAction(action: (String?) -> Unit) {
        (adapter as LineAdapter).setClick(action)
    }
}

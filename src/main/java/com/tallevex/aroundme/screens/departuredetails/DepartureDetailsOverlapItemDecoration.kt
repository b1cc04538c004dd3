package com.tallevex.aroundme.screens.departuredetails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.dpToPx

/**
 * Lets each stop row after the first overlap the one above by [overlapDp], so the line segments
 * drawn in the rows join without a gap.
 */
class DepartureDetailsOverlapItemDecoration(private val overlapDp: Int = 1) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = -overlapDp.dpToPx()
        }
    }
}

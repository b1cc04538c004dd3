package com.cynenix.theme.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.divider.ThemeListItemDivider

/**
 * The theme's divider below each row of [recyclerView]'s vertical list; the last row gets one only
 * when [setDrawLastItem] is set.
 */
class DividerItemDecoration(
    recyclerView: RecyclerView,
    setDrawLastItem: Boolean = false,
) : ThemeListItemDivider(recyclerView.context, RecyclerView.VERTICAL, { position, list ->
    setDrawLastItem || position < (list.adapter?.itemCount ?: 0) - 1
})

/*
 * Binds a section header row that shows a fixed title. Its stable id is the title's hash code, so
 * two headers with the same text share an id.
 */
package com.cynenix.carsharing.screen.station

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.widget.ThemeSectionHeader
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StationListHeaderViewType(
    private val title: String
) : ViewType {
    override val stableId by lazy(LazyThreadSafetyMode.NONE) {
        title.hashCode().toLong()
    }

    /**
     * Matches the section-header layout registered by the adapter, which this bind casts to
     * ThemeSectionHeader.
     */
    override val viewType by lazy(LazyThreadSafetyMode.NONE) { StationAdapter.INDEX_STATION_LIST_HEADER }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as SimpleRecyclerViewHolder<*>).view as ThemeSectionHeader).apply {
            text = title
        }
    }
}

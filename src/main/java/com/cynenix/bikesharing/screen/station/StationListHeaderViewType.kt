/*
 * Defines a section header row that puts a fixed title string into a ThemeSectionHeader.
 */
package com.cynenix.bikesharing.screen.station

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.widget.ThemeSectionHeader
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType
import kotlin.LazyThreadSafetyMode

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StationListHeaderViewType(private val title: String) : ViewType {
	/**
	 * Derived from the title, so two headers with equal titles share an id. For example,
	 * "a".hashCode() is 97, which gives 97L.
	 */
	override val stableId: Long by lazy(LazyThreadSafetyMode.NONE) { title.hashCode().toLong() }
	override val viewType: Int by lazy(LazyThreadSafetyMode.NONE) { 1 }

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val view = (holder as SimpleRecyclerViewHolder<*>).view as ThemeSectionHeader
		view.text = title
	}
}

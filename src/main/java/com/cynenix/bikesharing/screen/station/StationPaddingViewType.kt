/*
 * Defines an empty row of view type 4 whose bind does nothing. Whatever it shows comes entirely
 * from the view created for that type.
 */
package com.cynenix.bikesharing.screen.station

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.ui.adapter.ViewType
import kotlin.LazyThreadSafetyMode

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StationPaddingViewType : ViewType {
	/**
	 * Drawn from randomStableId() on first read rather than from any data.
	 */
	override val stableId: Long by lazy(LazyThreadSafetyMode.NONE) { randomStableId() }

	override val viewType: Int by lazy(LazyThreadSafetyMode.NONE) { 4 }


	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
	}
}

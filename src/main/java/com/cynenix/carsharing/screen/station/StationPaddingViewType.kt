/*
 * Spacer row: the adapter registers a padding layout for it and binding sets nothing. Each
 * instance gets its own id from randomStableId, so consecutive paddings have distinct ids.
 */
package com.cynenix.carsharing.screen.station

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.ui.adapter.ViewType

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StationPaddingViewType : ViewType {
    override val stableId by lazy(LazyThreadSafetyMode.NONE) { randomStableId() }

    override val viewType by lazy(LazyThreadSafetyMode.NONE) { StationAdapter.INDEX_STATION_PADDING }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Do absolutely nothing
    }
}

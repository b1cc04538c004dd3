/*
 * Binds one StationInfo into a ThemeMultiLineListItem row and forwards taps to the listener with
 * that same StationInfo. Its view type is StationReturnAdapter.VIEW_TYPE, so the adapter's
 * registered layout is used.
 */
package com.cynenix.bikesharing.screen.station.dropoff

import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType

class StationReturnViewType(private val stationInfo: StationInfo,
                            private val onStationReturnClickedListener: OnStationReturnClickedListener): ViewType {

    /**
     * Derived from the data class hashCode over all four fields, so rows with equal values share
     * an id; computed once on first read, without locking.
     */
    override val stableId: Long by lazy(LazyThreadSafetyMode.NONE) { stationInfo.hashCode().toLong() }
    override val viewType: Int by lazy(LazyThreadSafetyMode.NONE) { StationReturnAdapter.VIEW_TYPE }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SimpleRecyclerViewHolder<*>).view.apply {
            // Throws ClassCastException if the registered layout's root view is not a
            // ThemeMultiLineListItem.
            this as ThemeMultiLineListItem

            primaryText = stationInfo.title
            secondaryText = stationInfo.subtitle
            // Set on every bind so a recycled view reports the station it currently shows.
            setOnClickListener {
                onStationReturnClickedListener.onStationClicked(stationInfo)
            }
        }
    }
}

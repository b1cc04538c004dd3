/*
 * Feeds station monitor models into a RecyclerView through ListAdapter, which diffs each submitted
 * list against the previous one using DIFF. Each model's itemViewType chooses the holder: 0 for a
 * line row, 1 for a cancelled line row, and 2 for the filtered empty state. Any other value throws
 * when the holder is created. Binding passes the model at that position to the holder's bind, and
 * only line rows receive the clock. DIFF matches items across lists by model id, which also
 * supplies the item id.
 */
package com.tallevex.aroundme.screens.stationmonitor.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cynenix.clock.Clock
import com.cynenix.theme.inflate
import com.tallevex.aroundme.R
import com.tallevex.aroundme.screens.stationmonitor.OnStationMonitorListener

internal class StationMonitorAdapter(
    private val listener: OnStationMonitorListener,
    private val clock: Clock
) : ListAdapter<StationMonitorAdapterModel, StationMonitorViewHolder>(DIFF) {

    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

    override fun getItemViewType(position: Int): Int = getItem(position).itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationMonitorViewHolder =
        when (viewType) {
            0 -> LinesItemViewHolder(
                parent.inflate(R.layout.publictransport_aroundme_listitem_stationmonitorline, false),
                listener,
                clock
            )
            1 -> LinesCanceledItemViewHolder(
                parent.inflate(R.layout.publictransport_aroundme_listitem_stationmonitorline_canceled, false),
                listener
            )
            2 -> FilteredEmptyStateViewHolder(
                parent.inflate(R.layout.publictransport_aroundme_listitem_stationmonitorline_filter_empty_state, false)
            )
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }

    override fun onBindViewHolder(holder: StationMonitorViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<StationMonitorAdapterModel>() {
            override fun areItemsTheSame(
                oldItem: StationMonitorAdapterModel,
                newItem: StationMonitorAdapterModel
            ): Boolean = oldItem.id == newItem.id

            // Contents are compared with equals. For a model without an equals override, only the
            // same instance counts as unchanged, so a freshly built model is always rebound.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: StationMonitorAdapterModel,
                newItem: StationMonitorAdapterModel
            ): Boolean = oldItem == newItem
        }
    }
}

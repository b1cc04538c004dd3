/*
 * Lists station monitor options as themed one-line items whose taps run each option's click
 * action. The ListAdapter diffs submitted lists with DIFF, using the title as row identity and the
 * option's own equality for content. Each row view is inflated from one layout, and bind resets
 * both the text and the listener whenever a holder is reused.
 */
package com.tallevex.aroundme.screens.stationmonitor.options

import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.theme.inflate
import com.cynenix.theme.widget.ThemeOneLineListItem
import com.tallevex.aroundme.R
import com.tallevex.aroundme.models.StationMonitorOption

class StationMonitorOptionsAdapter :
    ListAdapter<StationMonitorOption, StationMonitorOptionsAdapter.StationMonitorOptionsViewHolder>(
        DIFF
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StationMonitorOptionsViewHolder {
        // The cast throws ClassCastException if the layout's root view is not a
        // ThemeOneLineListItem.
        return StationMonitorOptionsViewHolder(
            parent.inflate(
                R.layout.publictransport_aroundme_listitem_station_monitor_option,
                false
            ).let { it as ThemeOneLineListItem }
        )
    }

    override fun onBindViewHolder(holder: StationMonitorOptionsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    @StabilityInferred(parameters = 0)
    class StationMonitorOptionsViewHolder(
        private val oneLineListItem: ThemeOneLineListItem
    ) : RecyclerView.ViewHolder(oneLineListItem) {
        fun bind(item: StationMonitorOption) {
            oneLineListItem.apply {
                // The listener is replaced on every bind, so a recycled view never runs the
                // previous option's action.
                setOnClickListener { item.clickAction() }
                primaryText = item.title
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<StationMonitorOption>() {
            override fun areItemsTheSame(
                oldItem: StationMonitorOption,
                newItem: StationMonitorOption
            ): Boolean {
                // Options with equal titles are treated as the same row, even if their other
                // fields differ.
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(
                oldItem: StationMonitorOption,
                newItem: StationMonitorOption
            ): Boolean {
                // Any difference reported by equality, including a changed click action, makes the
                // row rebind.
                return oldItem == newItem
            }
        }
    }
}

/*
 * Shows a journey's stops in a RecyclerView and picks one of three row layouts for each stop from
 * its itemViewType. It passes the same line color to every holder. Submitted lists are diffed by
 * stop id, and the same ids serve as stable item ids, so ids must be distinct within one list.
 */
package com.tallevex.aroundme.screens.departuredetails

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cynenix.theme.inflate
import com.tallevex.aroundme.R

class JourneysAdapter(
    @ColorInt private val lineColor: Int
) : ListAdapter<JourneyStopAdapterModel, JourneysViewHolder>(DIFF) {
    init {
        // Stable ids let RecyclerView keep a stop's view across list updates; getItemId supplies
        // them.
        setHasStableIds(true)
    }

    /**
     * Widens the model's id to Long; two stops sharing an id within one list break both stable ids
     * and diffing.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

    /**
     * The model decides its own row type; onCreateViewHolder accepts only 0, 1 and 2 and throws
     * for any other value.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JourneysViewHolder {
        // 0 = intermediate stop, 1 = first stop, 2 = final stop
        return when (viewType) {
            0 -> JourneyItemViewHolder(
                parent.inflate(
                    R.layout.publictransport_aroundme_departure_details_station_list_item,
                    false
                ), lineColor
            )
            2 -> JourneyLastItemViewHolder(
                parent.inflate(
                    R.layout.publictransport_aroundme_departure_details_final_station_list_item,
                    false
                ), lineColor
            )
            1 -> JourneyFirstItemViewHolder(
                parent.inflate(
                    R.layout.publictransport_aroundme_departure_details_first_station_list_item,
                    false
                ), lineColor
            )
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: JourneysViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<JourneyStopAdapterModel>() {
            // Rows count as the same stop when their ids match; areContentsTheSame then decides
            // whether that row is rebound.
            override fun areItemsTheSame(
                oldItem: JourneyStopAdapterModel,
                newItem: JourneyStopAdapterModel
            ): Boolean = oldItem.id == newItem.id

            // Relies on the model's equals; the lint warning about DiffUtil equality is suppressed
            // here.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: JourneyStopAdapterModel,
                newItem: JourneyStopAdapterModel
            ): Boolean = oldItem == newItem
        }
    }
}

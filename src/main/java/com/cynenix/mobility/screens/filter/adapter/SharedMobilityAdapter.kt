/*
 * Lists the shared-mobility providers of one filter group as checkable rows. Each row is bound by
 * SharedMobilityItemViewHolder, which gets its position and the list size so it can place the
 * group header and the dividers.
 */
package com.cynenix.mobility.screens.filter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterSettingsGroupID
import com.cynenix.databinding.ItemSharedMobilityBinding

class SharedMobilityAdapter(
    private val onItemClicked: (FilterItem.MobilityFilterItem) -> Unit,
    val groupId: FilterSettingsGroupID
) : ListAdapter<FilterItem, SharedMobilityItemViewHolder>(DiffCallback) {
    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<FilterItem>() {
            override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
                // Rows are matched across list updates by item id, and their contents are then
                // compared with the item's equals.
                return oldItem.id == newItem.id
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharedMobilityItemViewHolder {
        return SharedMobilityItemViewHolder(
            ItemSharedMobilityBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemClicked
        )
    }

    override fun onBindViewHolder(holder: SharedMobilityItemViewHolder, position: Int) {
        // The list must hold only MobilityFilterItem entries, because any other FilterItem makes
        // this cast throw ClassCastException.
        val item = currentList[position] as FilterItem.MobilityFilterItem
        holder.bind(item, itemCount, position)
    }
}

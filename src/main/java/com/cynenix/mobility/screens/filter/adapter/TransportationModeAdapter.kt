/*
 * Shows modality filter items as a RecyclerView list, creating one TransportationModeViewHolder
 * per row with the click callback and binding it to the item at that position.
 */
package com.cynenix.mobility.screens.filter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.meltarel.filter.model.FilterItem
import com.cynenix.databinding.ItemSearchFilterModailtyBinding

class TransportationModeAdapter(private val onItemClicked: (FilterItem.ModalityFilterItem) -> Unit) :
    ListAdapter<FilterItem, TransportationModeViewHolder>(DiffCallback) {
    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<FilterItem>() {
            override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
                // Rows are matched by id across updates and their contents by the item's equals,
                // with the lint warning on that comparison suppressed.
                return oldItem.id == newItem.id
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransportationModeViewHolder {
        return TransportationModeViewHolder(
            ItemSearchFilterModailtyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), onItemClicked
        )
    }

    override fun onBindViewHolder(holder: TransportationModeViewHolder, position: Int) {
        // Every entry must be a ModalityFilterItem, because any other FilterItem subtype makes
        // this cast throw ClassCastException.
        val item = currentList[position] as FilterItem.ModalityFilterItem
        holder.bind(item)
    }
}

/*
 * Feeds value-selection items into a RecyclerView, creating a FilterSelectionViewHolder for each
 * row and giving every row the same click callback; list updates are diffed through DIFF.
 */
package com.cynenix.mobility.screens.filter.valueselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.meltarel.filter.model.FilterItem.ValueSelectionFilterItem
import com.cynenix.databinding.ListitemValueSelectionBinding

class FilterValueSelectionAdapter(
    private val itemClicked: (item: ValueSelectionFilterItem) -> Unit
) :
    ListAdapter<ValueSelectionFilterItem, FilterSelectionViewHolder>(DIFF) {
    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ValueSelectionFilterItem>() {
            // Rows keep their identity by id, so a resubmitted list with new selection flags
            // updates the existing rows in place.
            override fun areItemsTheSame(oldItem: ValueSelectionFilterItem, newItem: ValueSelectionFilterItem) =
                oldItem.id == newItem.id

            // Uses full equality, so flipping isSelected counts as a content change and the row is
            // rebound.
            override fun areContentsTheSame(oldItem: ValueSelectionFilterItem, newItem: ValueSelectionFilterItem) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterSelectionViewHolder {
        val binding = ListitemValueSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FilterSelectionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FilterSelectionViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // With three items, positions 0 and 1 get true and position 2 gets false.
        holder.bind(item, itemClicked, position != itemCount - 1)
    }
}

package com.cynenix.mobility.screens.filter.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.databinding.ItemSearchFilterModalityGroupBinding
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import java.util.Locale

/**
 * Row for a group of transport modes: its name and a horizontal list of the modes. The list's
 * scroll position is kept in the option when the row is recycled and restored when it is bound.
 */
internal class TransportationModesViewHolder(
    private val binding: ItemSearchFilterModalityGroupBinding,
    onItemClicked: (FilterItem.ModalityFilterItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter = TransportationModeAdapter(onItemClicked)
    private val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    private var option: FilterOption.ModalityFilterOption? = null

    init {
        binding.transportationModesRecyclerView.layoutManager = layoutManager
        binding.transportationModesRecyclerView.adapter = adapter
    }

    fun bind(option: FilterOption.ModalityFilterOption) {
        this.option = option
        binding.groupTextView.text = option.displayName.getLocalizedName(Locale.getDefault())
        adapter.submitList(option.modalityFilterItems)
        val (position, offset) = option.recyclerViewScrollPosition
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
    }

    fun recycle() {
        val position = layoutManager.findFirstVisibleItemPosition()
        option?.recyclerViewScrollPosition = Pair(position, layoutManager.findViewByPosition(position)?.left ?: 0)
        option = null
    }
}

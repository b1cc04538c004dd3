/*
 * Binds one shared-mobility provider into a checkable row and reports each user check change as a
 * copy of the item with the new selected state. The isBinding flag stops check changes made during
 * binding from being reported.
 */
package com.cynenix.mobility.screens.filter.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.filter.model.FilterItem
import com.cynenix.R
import com.cynenix.databinding.ItemSharedMobilityBinding
import com.cynenix.theme.getString

class SharedMobilityItemViewHolder(
    private val binding: ItemSharedMobilityBinding,
    private val onItemClicked: (FilterItem.MobilityFilterItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var isBinding = false

    fun bind(mobilityFilterItem: FilterItem.MobilityFilterItem, itemCount: Int, position: Int) {

        // Only the first row shows the header, with its item's category name; other rows hide it
        // because a recycled holder may still show it.
        if (position == 0) {
            binding.mobilityItemHeader.isVisible = true
            binding.mobilityItemHeader.primaryText = mobilityFilterItem.categoryDisplayName
        } else {
            binding.mobilityItemHeader.isVisible = false
        }

        binding.mobilityItem.contentDescription = String.format(
            binding.root.getString(
                R.string.mi_a11y_search_searchFilter_sharerSelection
            ),
            mobilityFilterItem.displayName,
            binding.root.getString(
                if (mobilityFilterItem.isSelected) {
                    R.string.mi_a11y_search_searchFilter_active
                } else {
                    R.string.mi_a11y_search_searchFilter_inactive
                }
            )
        )

        binding.mobilityItem.primaryText = mobilityFilterItem.displayName
        binding.mobilityItem.primaryTextThin = true
        binding.mobilityItem.setLeadingIcon(mobilityFilterItem.imageUrl.light)
        binding.mobilityItem.checkEndVisible = true
        // The check listener here is still the one from any earlier bind, so the flag stops it
        // from reporting a selection the user did not make.
        isBinding = true
        binding.mobilityItem.checkEndChecked = mobilityFilterItem.isSelected
        isBinding = false
        // With 3 items, positions 0 and 1 get a divider and position 2 does not.
        binding.mobilityItem.hasDivider = position < (itemCount - 1)
        binding.mobilityItem.setCheckboxCustomDrawable(R.drawable.mobility_filter_checkbox)

        // Tapping the row flips the checkbox, which runs the listener below with isBinding false
        // and so reports the change.
        binding.mobilityItem.rootView.setOnClickListener {
            binding.mobilityItem.checkEndChecked = !binding.mobilityItem.checkEndChecked
        }

        binding.mobilityItem.setCheckListener { _, checked ->
            if (!isBinding) {
                onItemClicked(mobilityFilterItem.copy(isSelected = checked))
            }
        }
    }
}

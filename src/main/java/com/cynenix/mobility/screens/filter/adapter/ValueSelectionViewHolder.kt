/*
 * Binds a value-selection filter option to a row that shows the option's name, its currently
 * selected value and an optional divider. A tap hands the whole option to the callback.
 */
package com.cynenix.mobility.screens.filter.adapter

import androidx.recyclerview.widget.RecyclerView
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.cynenix.databinding.SearchFilterSelectionItemBinding
import java.util.Locale

internal class ValueSelectionViewHolder(
    private val binding: SearchFilterSelectionItemBinding,
    private val onValueSelectionClicked: (valueSelectionOption: FilterOption.ValueSelectionOption) -> Unit
): RecyclerView.ViewHolder(binding.root) {
    fun bind(item: FilterOption.ValueSelectionOption, hasDivider: Boolean) {
        binding.selectionItemLabel.text = item.displayName.getLocalizedName(Locale.getDefault())
        // Each entry is cast to ValueSelectionFilterItem to read isSelected. The first selected
        // entry supplies the text, and if none is selected the text is null.
        binding.selectionItem.primaryText = item.selectableItems.find {
            (it as FilterItem.ValueSelectionFilterItem).isSelected
        }?.displayName?.getLocalizedName(Locale.getDefault())
        binding.selectionItem.hasDivider = hasDivider
        binding.selectionItem.primaryTextContentDescription = item.accessibilityId
        binding.selectionItem.setOnClickListener {
            onValueSelectionClicked(item)
        }
    }
}

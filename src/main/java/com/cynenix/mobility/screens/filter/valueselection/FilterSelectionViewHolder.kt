/*
 * Binds one value-selection row: a click on the row calls back with its item, the text is the
 * localized display name, the content description is the item's accessibility id, and a check icon
 * marks the selected value.
 */
package com.cynenix.mobility.screens.filter.valueselection

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.filter.model.FilterItem.ValueSelectionFilterItem
import com.cynenix.R
import com.cynenix.databinding.ListitemValueSelectionBinding
import java.util.Locale

class FilterSelectionViewHolder(
    private val binding: ListitemValueSelectionBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ValueSelectionFilterItem, itemClicked: (item: ValueSelectionFilterItem) -> Unit, isLast: Boolean) {
        binding.item.setOnClickListener { itemClicked(item) }
        // The adapter passes true for every row except the final one, so dividers appear only
        // between rows.
        binding.item.hasDivider = isLast
        binding.item.primaryTextThin = true
        binding.item.primaryText = item.displayName.getLocalizedName(Locale.getDefault())
        binding.item.contentDescription = item.accessibilityId

        if (item.isSelected) {
            binding.item.setTrailingIconDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.theme_ic_check))
        } else {
            binding.item.trailingIcon = null
        }
    }
}

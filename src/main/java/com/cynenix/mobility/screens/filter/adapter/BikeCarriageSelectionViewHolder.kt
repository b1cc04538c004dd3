/*
 * Binds one bike-carriage filter option into a value-selection row. The row shows the localized
 * name, the accessibility id, a divider and a check icon whose tint shows whether the option is
 * selected, and taps go to the callback the adapter supplies.
 */
package com.cynenix.mobility.screens.filter.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.filter.model.FilterOption
import com.cynenix.R
import com.cynenix.databinding.ListitemValueSelectionBinding
import java.util.Locale

class BikeCarriageSelectionViewHolder(
    private val binding: ListitemValueSelectionBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: FilterOption.BikeCarriageFilterOption,
        itemClicked: (FilterOption.BikeCarriageFilterOption) -> Unit
    ) {
        // A new listener replaces the old one on each bind, so a recycled row reports only the
        // item it now shows.
        binding.item.setOnClickListener {
            itemClicked(item)
        }

        val selectableItem = item.selectableItem
        binding.item.hasDivider = true
        binding.item.primaryText = selectableItem.displayName.getLocalizedName(Locale.getDefault())
        binding.item.contentDescription = selectableItem.accessibilityId
        // The check icon is shown in both states and only its tint differs, so an unselected row
        // shows it in the divider color.
        val tint = if (selectableItem.isSelected) {
            R.color.theme_supportConfirmation
        } else {
            R.color.theme_layoutDivider
        }
        binding.item.setTrailingIconDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.theme_ic_check
            )?.also {
                it.setTint(
                    ContextCompat.getColor(
                        itemView.context,
                        tint
                    )
                )
            }
        )
    }
}

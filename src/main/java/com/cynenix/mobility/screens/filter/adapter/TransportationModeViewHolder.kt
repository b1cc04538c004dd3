/*
 * Binds one transportation-mode filter item to a tappable icon. It sets the icon's spoken
 * description, loads the active or inactive icon with Picasso while a shimmer placeholder is
 * shown, and passes the item to the click callback on tap.
 */
package com.cynenix.mobility.screens.filter.adapter

import androidx.recyclerview.widget.RecyclerView
import com.meltarel.filter.model.FilterItem
import com.cynenix.R
import com.cynenix.databinding.ItemSearchFilterModailtyBinding
import com.cynenix.theme.gone
import com.cynenix.theme.getString
import com.cynenix.theme.visible
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.util.Locale

class TransportationModeViewHolder(
    private val binding: ItemSearchFilterModailtyBinding,
    private val onItemClicked: (modalityItem: FilterItem.ModalityFilterItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(modalityFilterItem: FilterItem.ModalityFilterItem) {

        binding.modeIcon.apply {
            // The format string gets two arguments in this order: the mode's name for the default
            // locale, then the active or inactive label chosen from isChecked.
            contentDescription = getString(R.string.mi_a11y_search_searchFilter_sharerSelection).format(
                modalityFilterItem.displayName.getLocalizedName(Locale.getDefault()),
                if (modalityFilterItem.isChecked) {
                    getString(R.string.mi_a11y_search_searchFilter_active)
                } else {
                    getString(R.string.mi_a11y_search_searchFilter_inactive)
                }
            )
        }

        val url =
            if (modalityFilterItem.isChecked) modalityFilterItem.activeIconUrl else modalityFilterItem.inactiveIconUrl
        // The shimmer is shown before each load, and both Picasso callbacks hide it. It therefore
        // stops whether the image arrives or the fixed error drawable is shown instead.
        binding.shimmerLoader.visible()
        Picasso.get().load(url)
            .error(R.drawable.theme_ic_modality_bus_disabled)
            .into(binding.modeIcon, object : Callback {
                override fun onSuccess() {
                    binding.shimmerLoader.gone()
                }

                override fun onError(e: Exception) {
                    binding.shimmerLoader.gone()
                }
            })

        binding.modeIcon.setOnClickListener { onItemClicked(modalityFilterItem) }
    }
}

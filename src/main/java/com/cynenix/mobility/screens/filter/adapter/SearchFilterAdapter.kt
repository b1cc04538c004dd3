/*
 * Shows a mixed list of filter options in one RecyclerView and picks a view holder for each option
 * type. getItemViewType maps each option's class to a number, onCreateViewHolder turns that number
 * into a holder with its own binding, and onBindViewHolder casts the holder back to match the item
 * at that position. The modality and value-selection callbacks are handed to their holders when
 * they are created, while the bike-carriage callback is passed again on every bind. Rows are
 * matched across list updates by settingsGroupID.
 */
package com.cynenix.mobility.screens.filter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.cynenix.databinding.ItemSearchFilterModalityGroupBinding
import com.cynenix.databinding.ListitemValueSelectionBinding
import com.cynenix.databinding.SearchFilterSelectionItemBinding

class SearchFilterAdapter(
    private val onItemClicked: (FilterItem.ModalityFilterItem) -> Unit,
    private val onBikeCarriageItemClicked: (FilterOption.BikeCarriageFilterOption) -> Unit,
    private val onValueSelectionClicked: (FilterOption.ValueSelectionOption) -> Unit
) : ListAdapter<FilterOption, RecyclerView.ViewHolder>(DiffCallback) {
    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<FilterOption>() {
            override fun areItemsTheSame(oldItem: FilterOption, newItem: FilterOption): Boolean {
                // Two options are the same row when they share a settings group ID, so an option
                // whose other fields change is redrawn in place rather than removed and inserted.
                return oldItem.settingsGroupID == newItem.settingsGroupID
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: FilterOption, newItem: FilterOption): Boolean {
                // Relies on the option type's equals, and SuppressLint only silences the lint
                // check on this comparison.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // These numbers must match the ones returned by getItemViewType, and any other value
            // throws.
            1 -> {
                TransportationModesViewHolder(
                    ItemSearchFilterModalityGroupBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onItemClicked
                )
            }
            2 -> {
                ValueSelectionViewHolder(
                    SearchFilterSelectionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onValueSelectionClicked
                )
            }
            3 -> {
                BikeCarriageSelectionViewHolder(
                    ListitemValueSelectionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalStateException("Not supported viewType.")
        }
    }

    // View types: 1 = modality group, 2 = value selection, 3 = bike carriage
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FilterOption.ModalityFilterOption -> 1
            is FilterOption.BikeCarriageFilterOption -> 3
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Each branch casts the holder, which works because getItemViewType chose the holder's
        // type from the same item class.
        when {
            item is FilterOption.ModalityFilterOption -> {
                (holder as TransportationModesViewHolder).bind(item)
            }
            item is FilterOption.BikeCarriageFilterOption  -> {
                val bikeCarriageItem = item as FilterOption.BikeCarriageFilterOption
                (holder as BikeCarriageSelectionViewHolder).bind(bikeCarriageItem, onBikeCarriageItemClicked)
            }
            item is FilterOption.ValueSelectionOption -> {
                // This is false only for the last row: with 4 items, positions 0 to 2 pass true
                // and position 3 passes false.
                val isInTheMiddle = (position != itemCount-1)
                (holder as ValueSelectionViewHolder).bind(item, isInTheMiddle)
            }
            else -> {
                throw IllegalArgumentException("Not supported filter option")
            }
        }
    }

    /**
     * Only the modality holder gets a recycle call when its view is recycled, and other holder
     * types are left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? TransportationModesViewHolder)?.recycle()
    }
}

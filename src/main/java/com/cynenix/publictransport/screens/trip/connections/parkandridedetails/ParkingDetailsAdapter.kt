/*
 * Feeds parking details items to a RecyclerView, mapping each sealed item subtype to an integer
 * view type. It creates holders for that type through ViewHolderBinding.from and binds each row
 * through the ViewHolderBinding interface. ListAdapter diffs each submitted list with
 * DiffCallback, so only changed rows are rebound.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem

/**
 * An adapter that handles different types of parking details items
 */
internal class ParkingDetailsAdapter :
    ListAdapter<ParkingDetailsItem, RecyclerView.ViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolderBinding.from(parent, viewType)

    /**
     * The cast expects every holder made by onCreateViewHolder to implement ViewHolderBinding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderBinding).bind(currentList[position])
    }

    override fun getItemViewType(position: Int) = when (currentList[position]) {
        is ParkingDetailsItem.Header -> ParkingDetailsType.HEADER_PARKING_DETAILS_ITEM_TYPE.value
        is ParkingDetailsItem.Footer -> ParkingDetailsType.FOOTER_PARKING_DETAILS_ITEM_TYPE.value
        is ParkingDetailsItem.Occupancy -> ParkingDetailsType.OCCUPANCY_PARKING_DETAILS_ITEM_TYPE.value
        is ParkingDetailsItem.Quality -> ParkingDetailsType.QUALITY_PARKING_DETAILS_ITEM_TYPE.value
        is ParkingDetailsItem.Pricing -> ParkingDetailsType.PRICING_PARKING_DETAILS_ITEM_TYPE.value
        is ParkingDetailsItem.Simple -> ParkingDetailsType.SIMPLE_PARKING_DETAILS_ITEM_TYPE.value
    }

    class DiffCallback : DiffUtil.ItemCallback<ParkingDetailsItem>() {
        /**
         * Identity is the item id, so an item that keeps its id but changes content is rebound in
         * place, not removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: ParkingDetailsItem, newItem: ParkingDetailsItem) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ParkingDetailsItem, newItem: ParkingDetailsItem) =
            oldItem == newItem
    }
}

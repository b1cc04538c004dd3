/*
 * Shows a list of MultiTicketAdapterItem rows in a RecyclerView. Header items map to view type 0
 * and ticket items to view type 1. The matching HeaderViewHolder or MultiTicketViewHolder is
 * created and bound with the item at its position. The onCtaClicked callback goes to both holder
 * kinds, while the tracking use case goes only to ticket holders. Diffing relies entirely on
 * data-class equality.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.meltarel.ticketing.screens.trip.multiticket.MultiTicketAdapterItem.HeaderItem
import com.meltarel.ticketing.screens.trip.multiticket.MultiTicketAdapterItem.MultiTicketItem
import com.meltarel.ticketing.usecase.TrackMultiTicketUseCase
import com.cynenix.ticketing.databinding.TicketingListItemMultiTicketBinding
import com.cynenix.ticketing.databinding.TicketingListItemMultiTicketHeaderBinding

internal class MultiTicketAdapter(
    private val onCtaClicked: (MultiTicketAdapterItemCta) -> Unit,
    private val trackMultiTicketUseCase: TrackMultiTicketUseCase
) :
    ListAdapter<MultiTicketAdapterItem, RecyclerView.ViewHolder>(DIFF) {

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so no else branch is needed; these numbers
        // must match the branches in onCreateViewHolder.
        return when (getItem(position)) {
            is HeaderItem -> 0
            is MultiTicketItem -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> HeaderViewHolder(
                binding = TicketingListItemMultiTicketHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
            )

            else -> MultiTicketViewHolder(
                binding = TicketingListItemMultiTicketBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                ),
                trackMultiTicketUseCase = trackMultiTicketUseCase
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder was created for the view type that getItemViewType
        // derived from the same item's class.
        when (holder) {
            is HeaderViewHolder -> holder.bind(
                item = getItem(position) as HeaderItem,
                onCtaClicked = onCtaClicked
            )

            is MultiTicketViewHolder -> holder.bind(
                item = getItem(position) as MultiTicketItem,
                hasDivider = position != itemCount - 1,
                onCtaClicked = onCtaClicked
            )
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MultiTicketAdapterItem>() {
            override fun areItemsTheSame(
                oldItem: MultiTicketAdapterItem,
                newItem: MultiTicketAdapterItem
            ): Boolean {
                // Because identity uses full equality, an item whose fields change counts as a
                // different item and is removed and inserted. areContentsTheSame is then only
                // reached for items that are already equal.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: MultiTicketAdapterItem,
                newItem: MultiTicketAdapterItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}

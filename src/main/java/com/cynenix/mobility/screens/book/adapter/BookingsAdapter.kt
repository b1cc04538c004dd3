/*
 * A list adapter for the bookings screen. It maps each item's itemViewType to a holder: 0 for a
 * section header, 1 for an active booking and 2 for a button row. Binding and recycling are
 * delegated to the holder. Only active-booking holders receive the schedulers, since only they
 * load icons and run a ticker. Diffing defers to the items' own itemEquals and contentEquals.
 */
package com.cynenix.mobility.screens.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cynenix.R
import com.cynenix.databinding.ListitemSubscriptionBinding
import com.cynenix.theme.widget.ThemeSectionHeader
import io.reactivex.Scheduler

@StabilityInferred(parameters = 0)
class BookingsAdapter(
        private val ioScheduler: Scheduler,
        private val mainScheduler: Scheduler
) : ListAdapter<BookingsAdapterItem, BookingItemViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // These view types must match the itemViewType values the item classes report. Any other
        // value throws.
        return when (viewType) {
            0 -> {
                SectionHeaderBookingItemViewHolder(
                        ThemeSectionHeader(parent.context).apply {
                            divider = false
                            background = null
                        }
                )
            }
            1 -> {
                ActiveBookingItemViewHolder(
                    layoutInflater.inflate(R.layout.listitem_active_booking, parent, false),
                    ioScheduler,
                    mainScheduler
                )
            }
            2 -> {
                ButtonBookingItemViewHolder(
                        ListitemSubscriptionBinding.inflate(layoutInflater, parent, false)
                )
            }
            else -> throw UnsupportedOperationException("Unknown view type.")
        }
    }

    override fun onBindViewHolder(holder: BookingItemViewHolder, position: Int) =
            holder.bind(getItem(position))

    /**
     * Forwarding the recycle lets active rows cancel their minute ticker and pending icon loads.
     */
    override fun onViewRecycled(holder: BookingItemViewHolder) =
        holder.onViewRecycled(holder)

    override fun getItemViewType(position: Int) = getItem(position).itemViewType

    /**
     * Ids come from the item, so every ButtonAdapterItem reports 0.
     */
    override fun getItemId(position: Int) = getItem(position).itemId

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BookingsAdapterItem>() {
            override fun areItemsTheSame(
                oldItem: BookingsAdapterItem,
                newItem: BookingsAdapterItem
            ): Boolean {
                // itemEquals decides whether a row is the same entry. contentEquals then decides
                // whether it needs rebinding.
                return oldItem.itemEquals(newItem)
            }

            override fun areContentsTheSame(
                oldItem: BookingsAdapterItem,
                newItem: BookingsAdapterItem
            ): Boolean {
                return oldItem.contentEquals(newItem)
            }
        }
    }
}

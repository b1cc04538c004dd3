/*
 * Shows SubscriptionItem rows in a RecyclerView, using a ListAdapter whose DiffUtil callback
 * compares newly submitted lists with the current one. Each row inflates a layout whose root is
 * treated as a ThemeMultiLineListItem, which is filled with the item's title, subtitle and price.
 * A tap on the row passes that item to the callback given in the constructor, and every position
 * reports that it wants a divider.
 */
package com.meltarel.subscriptions.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.subscriptions.R
import com.meltarel.subscriptions.model.SubscriptionItem
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.divider.ThemeListItemDivider
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.tools.doOnSingleClick

/**
 * A [RecyclerView.Adapter] for showing a list of [SubscriptionItem]
 */
class SubscriptionsAdapter(
    private val clickListener: (SubscriptionItem) -> Unit
) :
    ListAdapter<SubscriptionItem, SubscriptionsAdapter.SubscriptionItemViewHolder>(
        EntryDiffCallback()
    ), ThemeListItemDivider.VisibilityProvider {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.mobility_listitem_subscription,
            parent,
            false
        )
        return SubscriptionItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubscriptionItemViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to the ListAdapter, and the same
        // clickListener is handed to every row.
        holder.bind(getItem(position), clickListener)
    }

    /**
     * ThemeListItemDivider asks for every position and always gets true, so no row is exempt from
     * a divider.
     */
    override fun needDivider(position: Int, list: RecyclerView): Boolean {
        return true
    }

    class SubscriptionItemViewHolder(itemView_: View) : RecyclerView.ViewHolder(itemView_) {
        fun bind(item: SubscriptionItem, clickListener: (SubscriptionItem) -> Unit) {
            itemView.rootView.apply {
                // The cast also smart-casts the receiver for the assignments below, and it throws
                // ClassCastException if the root is not a ThemeMultiLineListItem.
                this as ThemeMultiLineListItem
                leadingIcon = getDrawableCompat(R.drawable.ic_tickets_monthly_subscription)
                primaryText = item.title
                secondaryText = item.subTitle
                badgeLabel = item.price
                doOnSingleClick { clickListener(item) }
            }
        }
    }

    private class EntryDiffCallback :
        DiffUtil.ItemCallback<SubscriptionItem>() {
        /**
         * Matching ids mark the same entry, so DiffUtil updates that row in place rather than
         * removing and reinserting it; areContentsTheSame then decides through equals whether it
         * must be rebound.
         */
        override fun areItemsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: SubscriptionItem,
            newItem: SubscriptionItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}

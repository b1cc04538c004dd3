/*
 * Feeds BannerItems to a RecyclerView, choosing a layout and holder for each item by its
 * BannerType. getItemViewType maps the item's type to a number, and onCreateViewHolder inflates
 * the matching binding for that number. onBindViewHolder then passes the item and the close
 * callback given at construction to the holder's bind. The list is updated by ListAdapter, which
 * compares the old and new lists with DIFF.
 */
package com.cynenix.theme.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cynenix.theme.databinding.ThemeListItemBannerAdvertisementBinding
import com.cynenix.theme.databinding.ThemeListItemBannerBinding

class BannerAdapter(closeAction: (BannerItem) -> Unit) :
    ListAdapter<BannerItem, BannerViewHolder>(DIFF) {

    /**
     * Shared by every holder this adapter binds.
     */
    private val closeAction: (BannerItem) -> Unit

    init {
        this.closeAction = closeAction
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return when (viewType) {
            BannerType.TYPE_DEFAULT.ordinal ->
                DefaultBannerViewHolder(
                    ThemeListItemBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            BannerType.TYPE_ADVERTISEMENT.ordinal ->
                AdvertisementBannerViewHolder(
                    ThemeListItemBannerAdvertisementBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            else -> throw IllegalStateException("%d is not valid view type".format(viewType))
        }
    }

    /**
     * The numbers returned here equal the BannerType ordinals that onCreateViewHolder matches on,
     * so reordering the enum would break that pairing.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            BannerType.TYPE_DEFAULT -> 0
            BannerType.TYPE_ADVERTISEMENT -> 1
        }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(getItem(position), closeAction)
    }

    companion object {
        // Items are the same only when equal in every field, as BannerItem's equality defines.
        private val DIFF = object : DiffUtil.ItemCallback<BannerItem>() {
            override fun areItemsTheSame(oldItem: BannerItem, newItem: BannerItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: BannerItem, newItem: BannerItem) = oldItem == newItem
        }
    }
}

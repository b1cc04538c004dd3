/*
 * Shows the user's discounts as expandable cards in a RecyclerView, followed by one fixed info row
 * at the bottom. The list submitted to the ListAdapter holds only coupons. getItemCount adds the
 * extra row, and getItemViewType marks the last position as type 1 so that onCreateViewHolder
 * inflates the info layout for it. Expand state lives in a set of adapter positions: the card's
 * expand listener updates it and onBindViewHolder reads it, so a recycled card is re-bound with
 * its earlier state. Taps on the info row go to the listener set through setInfoClickListener.
 */
package com.cynenix.mobility.screens.coupons

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.pay.models.MyDiscount
import com.cynenix.theme.inflate
import com.cynenix.theme.widget.ThemeDetailCard

class CouponsAdapter() : ListAdapter<MyDiscount, RecyclerView.ViewHolder>(DIFF) {

    // Used to preserve expand state
    private val expandedItems = mutableSetOf(0)

    /**
     * Nullable; while no listener is set, tapping the info row does nothing.
     */
    private var infoClickListener: (() -> Unit)? = null

    fun setInfoClickListener(infoClickListener: (() -> Unit)?) {
        this.infoClickListener = infoClickListener
    }

    // One extra row at the end for the info item
    override fun getItemCount(): Int = super.getItemCount() + 1

    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Copies the coupon onto the card. The panel shows the value and the type text on two
         * lines, and only creditors with a non-null logo URL add an icon.
         */
        fun bind(coupon: MyDiscount, expandedItem: Boolean) {
            (itemView as ThemeDetailCard).also { mspTicketCard ->
                mspTicketCard.expanded = expandedItem
                mspTicketCard.expirationText = coupon.expiration
                mspTicketCard.panelText = "${coupon.value}\n${coupon.typeText}"
                mspTicketCard.mspDescriptionText = coupon.info
                mspTicketCard.benefitTypeText = coupon.description
                val mspLogos = coupon.creditors
                    .filter { it.logoUrl != null }
                    .map { it.logoUrl!! }
                mspTicketCard.setMspIconsFromUrls(mspLogos)
                mspTicketCard.statisticsBarVisible = false
            }
        }
    }

    class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Coupon positions get the default view type 0. Any other type, and only 1 is produced,
         * gets the info row.
         */
        return if (viewType == 0) {
            val view = parent.inflate(R.layout.listitem_coupon)
            CouponViewHolder(view).also { holder ->
                (view as ThemeDetailCard).expandChangeListener = { expanded ->
                    with(holder.bindingAdapterPosition) {
                        if (expanded) {
                            expandedItems.add(this)
                        } else {
                            expandedItems.remove(this)
                        }
                    }
                }
            }
        } else {
            InfoViewHolder(parent.inflate(R.layout.listitem_coupon_info)).also { holder ->
                holder.itemView.setOnClickListener {
                    infoClickListener?.invoke()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With three coupons itemCount is 4, so position 3 becomes the info row and positions 0 to
        // 2 fall through to the default type 0.
        return if (position == itemCount - 1) {
            1
        } else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Info rows have nothing to bind. Only coupon holders call getItem, so the extra position
        // never indexes into the submitted list.
        when (holder) {
            is CouponViewHolder -> {
                holder.bind(
                    getItem(position),
                    expandedItems.contains(position)
                )
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MyDiscount>() {
            // Coupons with the same id count as one item. A change in any other field is a content
            // change and triggers a re-bind.
            override fun areItemsTheSame(oldItem: MyDiscount, newItem: MyDiscount): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: MyDiscount, newItem: MyDiscount): Boolean =
                oldItem == newItem
        }
    }
}

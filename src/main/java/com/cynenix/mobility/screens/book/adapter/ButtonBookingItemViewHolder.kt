/*
 * Binds a button-style booking row from a ButtonAdapterItem. The title and optional subtitle come
 * from string resources, and optional left and right drawables go on the icons. A click on the
 * whole row runs the item's action.
 */
package com.cynenix.mobility.screens.book.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.cynenix.databinding.ListitemSubscriptionBinding
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.cynenix.tools.doOnSingleClick

@StabilityInferred(parameters = 0)
class ButtonBookingItemViewHolder(
    private val itemBinding: ListitemSubscriptionBinding
) : BookingItemViewHolder(itemBinding.root) {

    override fun bind(bookingItem: BookingsAdapterItem) {
        // Throws ClassCastException if any other item type is bound to this holder.
        val buttonItem = bookingItem as ButtonAdapterItem
        itemView.doOnSingleClick {
            buttonItem.action.invoke()
        }
        with(itemBinding) {
            primaryText.text = itemView.context.getString(buttonItem.title)
            // Secondary text is hidden when there is no subtitle and shown when there is one.
            buttonItem.subtitle?.let {
                secondaryText.text = itemView.context.getString(it)
                secondaryText.visible()
            } ?: kotlin.run {
                secondaryText.gone()
            }
            // Icons are set only for non-null resource ids, and a null leaves that image view as
            // it is.
            buttonItem.drawableLeft?.let { leadingIcon.setImageResource(it) }
            buttonItem.drawableRight?.let { trailingIcon.setImageResource(it) }
        }
    }

    /**
     * Nothing is released when the view is recycled.
     */
    override fun onViewRecycled(holder: BookingItemViewHolder) {}

}

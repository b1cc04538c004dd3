/*
 * Binds a SectionHeaderAdapterItem to a ThemeSectionHeader view. It picks the title string from
 * the header type and applies the alternative text color.
 */
package com.cynenix.mobility.screens.book.adapter

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.cynenix.R
import com.cynenix.theme.widget.ThemeSectionHeader

@StabilityInferred(parameters = 0)
class SectionHeaderBookingItemViewHolder(
    itemView: ThemeSectionHeader
) : BookingItemViewHolder(itemView) {

    override fun bind(bookingItem: BookingsAdapterItem) {
        // This cast throws ClassCastException for any other item type; after it, bookingItem is
        // smart-cast.
        bookingItem as SectionHeaderAdapterItem
        itemView.context.let { context ->
            when (bookingItem.headerType) {
                // Types 0, 1 and 2 give the active, future and subscription headings, so
                // headerType 2 shows the subscriptions headline. Any other value gives an empty
                // title.
                0 -> context.getString(R.string.mobility_bookings_active_bookings_title)
                1 -> context.getString(R.string.mi_bookings_activeBookings_subheadlineFutureBookings)
                2 -> context.getString(R.string.mi_bookings_activeBookings_subscriptions_headline)
                else -> ""
            }.let { headerTitle ->
                (itemView as ThemeSectionHeader).also {
                    it.text = headerTitle
                    // The color is resolved from the view's context on every bind.
                    it.textColor = ContextCompat.getColor(context, R.color.theme_textAlternative)
                }
            }
        }

    }

    override fun onViewRecycled(holder: BookingItemViewHolder) {}

}

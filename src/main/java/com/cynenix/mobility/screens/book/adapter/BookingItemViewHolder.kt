/*
 * Base class for every row holder in the bookings list. The adapter calls bind with the row's item
 * and forwards onViewRecycled. renderBookingIcon resolves the icon URL on the io scheduler and
 * sets the logo on the main scheduler. It returns the Disposable so the caller can cancel the
 * load.
 */
package com.cynenix.mobility.screens.book.adapter

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.msp.book.active.BookingIconsFromUrl
import com.cynenix.theme.widget.ThemeBookingListItem
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
abstract class BookingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    internal abstract fun bind(bookingItem: BookingsAdapterItem)
    abstract fun onViewRecycled(holder: BookingItemViewHolder)

    fun renderBookingIcon(
        imageUrl: Single<String>,
        bookItem: BookingIconsFromUrl,
        itemView: ThemeBookingListItem,
        ioScheduler: Scheduler,
        mainScheduler: Scheduler
    ): Disposable = imageUrl.subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(
        {
            itemView.setLogo(
                it,
                bookItem.placeholderDrawable,
                bookItem.errorDrawable
            )
        }, {
            // If resolving the URL fails, the row shows the error drawable.
            itemView.setLogo(bookItem.errorDrawable)
        })
}

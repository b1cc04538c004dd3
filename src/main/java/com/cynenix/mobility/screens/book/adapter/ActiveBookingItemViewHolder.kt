/*
 * Binds one active booking to a ThemeBookingListItem row and keeps its status badge current while
 * the row is on screen. bind casts the item, sets the ticket or multi-line layout, icon, title and
 * subtitle, then starts a ticker that fires at once and then every minute on the main scheduler to
 * redraw the badge and the accessibility text. Icon loads and the ticker share one
 * CompositeDisposable, which is cleared on each bind and on recycle, so work started for an
 * earlier booking stops writing to a reused view.
 */
package com.cynenix.mobility.screens.book.adapter

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.meltarel.theme.widget.ThemeBookingPillView
import com.cynenix.R
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.BookingIconsFromUrl
import com.cynenix.theme.extensions.formattedTextFromHtml
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeBookingListItem
import com.cynenix.tools.addTo
import com.cynenix.tools.doOnSingleClick
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

@StabilityInferred(parameters = 0)
class ActiveBookingItemViewHolder(
    view: View,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : BookingItemViewHolder(view) {

    /**
     * Owns the minute ticker and icon loads started in bind; cleared when the adapter
     * recycles this holder and before each bind.
     */
    private val disposables = CompositeDisposable()

    override fun bind(bookingItem: BookingsAdapterItem) {
        // The holder is reused for other bookings, so the previous booking's ticker and icon load
        // must stop before new ones start. Otherwise they would keep overwriting this view.
        disposables.clear()
        // This cast only holds because the adapter creates this holder for view type 1, which only
        // ActiveBookingsAdapterItem reports. Any other item would throw ClassCastException.
        val activeItem = (bookingItem as ActiveBookingsAdapterItem).activeBookItem
        val itemView = itemView as ThemeBookingListItem
        itemView.apply {
            isActive = true
            isButtonVisible = false
            // Ticket cards show the description on a single line. Other cards show the time info
            // above the description.
            if (isTicketCard(activeItem)) {
                isTicketCard = true
                useSingleLineDescription(activeItem.description())
            } else {
                isTicketCard = false
                useMultiLineDescription(
                        activeItem.formattedTimeInfo(),
                        activeItem.description()
                )
            }
            renderBookingIcon(activeItem, this)
            primaryText = buildString {
                activeItem.count()?.let {
                    // The count becomes a prefix on the title, so a count of 3 and a title of "Day
                    // pass" give "3x Day pass". A null count gives just the title.
                    append(it, "x ")
                }
                append(activeItem.title())
            }
            secondaryText = activeItem.subtitle()
        }

        // refresh the status badge every minute
        Flowable.interval(0, 1, TimeUnit.MINUTES)
            .timeInterval()
            .onBackpressureDrop()
            .observeOn(mainScheduler)
            .subscribe(
                { updateStatusBadge(activeItem, itemView) },
                { Timber.e(it) }
            ).addTo(disposables)
        // This sets the accessibility text immediately. Each tick of the ticker sets it again
        // through updateStatusBadge.
        updateContentDescription(activeItem, itemView)

        itemView.doOnSingleClick {
            // Clicks on bookings whose validity type is Success.Future are ignored. A null status
            // still opens the booking.
            if (activeItem.validityStatus()?.type != ActiveBookItem.ValidityStatusType.Success.Future) {
                activeItem.showBooking(it.context)
            }
        }

    }

    private fun updateContentDescription(
            activeItem: ActiveBookItem,
            itemView: ThemeBookingListItem
    ) {
        // A missing status or status description becomes an empty string, so the format call below
        // still gets all three arguments.
        val validityStatusA11yText = activeItem.validityStatus()?.contentDescription?.trim()?.let {
            itemView.getString(
                    R.string.mi_a11y_booking_activeBookings_ticketValid_valid,
                    it
            )
        }.orEmpty()
        val contentDescription = itemView.getString(R.string.mi_a11y_booking_activeBookings_ticketValid)
        // The resource's placeholders are filled with the title line, the validity text and the
        // description stripped of HTML, in that order.
        itemView.contentDescription = String.format(contentDescription, itemView.primaryText, validityStatusA11yText, activeItem.description()?.formattedTextFromHtml().orEmpty())
    }

    private fun isTicketCard(bookItem: ActiveBookItem) =
            bookItem.cardType() == ActiveBookItem.CardType.TICKET

    private fun renderBookingIcon(bookItem: ActiveBookItem, itemView: ThemeBookingListItem) {
        // URL icons load asynchronously. The returned Disposable joins the shared composite, so a
        // recycle or rebind cancels a load that is still running. Finished bookings use the
        // inactive URL.
        if (bookItem is BookingIconsFromUrl) {
            val imageUrl =
                    if (bookItem.finished()) bookItem.inactiveBookingIconUrl
                    else bookItem.activeBookingIconUrl

            renderBookingIcon(
                    imageUrl,
                    bookItem,
                    itemView,
                    ioScheduler,
                    mainScheduler
            )
                .addTo(disposables)
        } else {
            // Local icons are set synchronously, again choosing the inactive one for finished
            // bookings.
            itemView.setLogo(if (bookItem.finished()) bookItem.inactiveIcon() else bookItem.activeIcon())
        }
    }

    private fun updateStatusBadge(activeItem: ActiveBookItem, itemView: ThemeBookingListItem) {

        val validityStatus = activeItem.validityStatus()

        // With no status at all, the row is drawn as inactive instead of showing a badge.
        if (validityStatus == null) {
            itemView.isActive = false
        } else if (validityStatus.type == ActiveBookItem.ValidityStatusType.Hidden) {
            itemView.hideStatusBadge()
        } else {
            // Success.Active, Success.Future and Warning map to their pill levels. Every other
            // type falls back to PillLevel.None.
            itemView.setStatusBadge(
                    when (validityStatus.type) {
                        ActiveBookItem.ValidityStatusType.Success.Active -> ThemeBookingPillView.PillLevel.Active
                        ActiveBookItem.ValidityStatusType.Success.Future -> ThemeBookingPillView.PillLevel.Future
                        ActiveBookItem.ValidityStatusType.Warning -> ThemeBookingPillView.PillLevel.Expired
                        else -> ThemeBookingPillView.PillLevel.None
                    },
                    validityStatus.description
            )
            // The accessibility text is rebuilt after the badge changes so it reads the current
            // status.
            updateContentDescription(activeItem, itemView)


        }
    }

    /**
     * The holder argument is ignored; this clears this holder's own subscriptions.
     */
    override fun onViewRecycled(holder: BookingItemViewHolder) {
        disposables.clear()
    }

    companion object

}

/*
 * Stores the given tickets in the public transit ticket list cache, then opens the ticket detail
 * screen. showTicket runs the cache write on the IO scheduler and starts TicketDetailActivity on
 * the main scheduler only after that write completes; if the write fails, the error is logged and
 * no screen is opened.
 */
package com.meltarel.ticketing.util

import android.annotation.SuppressLint
import android.content.Context
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.ticketing.cache.PublicTransitTicketListCache
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailActivity
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailsOrigin
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

class DefaultTicketDisplayManager @Inject constructor(
    private val publicTransitTicketListCache: PublicTransitTicketListCache,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler
) : TicketDisplayManager {

    /**
     * The Disposable returned by subscribe is not kept, so nothing here cancels the chain once it
     * has started.
     */
    @SuppressLint("CheckResult")
    override fun showTicket(tickets: List<Ticket>, context: Context, origin: TicketDetailsOrigin) {
        updateTicketToDisplay(tickets)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    context.startActivity(TicketDetailActivity.createIntent(context, origin))
                },
                { t -> Timber.e(t) }
            )
    }

    override fun updateTicketToDisplay(tickets: List<Ticket>): Completable {
        // Clearing first leaves the cache holding exactly the given tickets rather than adding
        // them to earlier ones; andThen starts the save only after the clear completes.
        return publicTransitTicketListCache.clear()
            .andThen(publicTransitTicketListCache.savePublicTransitTickets(tickets))
    }
}

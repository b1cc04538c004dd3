/*
 * Shows the purchase-success notification on app launch when a booking token is stored. launched()
 * reads the token and fetches the booking on ioScheduler, then switches to mainScheduler. There it
 * may start the external renderer before passing the booking to showNotification. Renderer status
 * updates flow into relay, which holds the latest one.
 */
package com.meltarel.ticketing.notification

import android.annotation.SuppressLint
import android.app.Application
import com.jakewharton.rxrelay2.BehaviorRelay
import com.meltarel.ticketing.TicketingRestApi
import com.meltarel.ticketing.database.BookingTokenStorage
import com.meltarel.ticketing.model.RenteroRendererOptions
import com.meltarel.ticketing.model.TicketBooking
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererListener
import com.meltarel.ticketing.screens.ticket.renderer.TicketRendererStatus
import com.meltarel.ticketing.util.TicketDisplayManager
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import io.reactivex.Maybe
import io.reactivex.Scheduler
import timber.log.Timber

class PublicTransportLifecycleCallback(
    private val api: TicketingRestApi,
    private val store: BookingTokenStorage,
    private val application: Application,
    private val externalTicketRendererApi: ExternalTicketRendererApi,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    private val ticketDisplayManager: TicketDisplayManager
) : ApplicationLifecycleCallback {

    /**
     * A BehaviorRelay replays the last status to each new subscriber, so a Success that came
     * before the filter below subscribed is still seen.
     */
    private val relay: BehaviorRelay<TicketRendererStatus> = BehaviorRelay.create()

    @SuppressLint("CheckResult")
    override fun launched() {
        // The Disposable is not kept, hence the CheckResult suppression. If the token Maybe
        // completes empty, no booking is fetched and nothing is shown.
        val job = store.getOrWipeBookingToken()
            .flatMap { api.getBooking(bookingToken = it.bookingToken).toMaybe() }
            .observeOn(mainScheduler)
            .flatMap {
                // Ticket info is taken from the first ticket only.
                val firstTicket = it.tickets.first()
                // The cast assumes rentero tickets carry RenteroRendererOptions; any other type
                // throws ClassCastException, which ends in the Timber error handler.
                if (firstTicket.data.renderer == "rentero") {
                    externalTicketRendererApi.fetchTicketFragment(
                        firstTicket.data.rendererOptions as RenteroRendererOptions,
                        object : ExternalTicketRendererListener {
                            override fun onRenderStatusChanged(status: TicketRendererStatus) {
                                relay.accept(status)
                            }
                        }
                    )

                    // The resulting Maybe is not used; the notification does not wait for the renderer.
                    relay.filter { it is TicketRendererStatus.Success }
                        .map { _ -> it }
                        .firstElement()
                }
                // Emits the booking whether or not the renderer was started.
                Maybe.just(it)
            }
            .subscribeOn(ioScheduler)

        // showNotification runs on mainScheduler because of the earlier observeOn.
        job.subscribe(::showNotification) { Timber.e(it) }
    }

    /**
     * Nothing is set up at creation; all work happens in launched().
     */
    override fun onCreated() {
    }

    private fun showNotification(ticketBooking: TicketBooking) {
        application.showTicketPurchaseSuccessfulNotification(
            ticketBooking.tickets,
            ticketDisplayManager
        )
    }
}

/*
 * Background WorkManager job that renders a purchased ticket through the external renderer and
 * then notifies the user. createWork checks the attempt count and input data, builds renderer
 * options from the input strings and starts the fetch, whose status callbacks feed a relay. The
 * first Success or Failed status decides the Result. On success, the ticket with the given id is
 * looked up among the cached bookings and a purchase notification is shown. On failure,
 * WorkManager retries.
 */
package com.meltarel.ticketing.workmanager

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.jakewharton.rxrelay2.BehaviorRelay
import com.meltarel.ticketing.model.RenteroRendererOptions
import com.meltarel.ticketing.model.TicketBooking
import com.meltarel.ticketing.notification.showTicketPurchaseSuccessfulNotification
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi
import com.meltarel.ticketing.screens.ticket.renderer.TicketRendererStatus
import com.meltarel.ticketing.util.TicketDisplayManager
import com.cynenix.msp.book.cache.BookCache
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

@HiltWorker
class TicketFetchingWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters
) : RxWorker(context, params) {

    @Inject lateinit var bookCache: BookCache
    @Inject lateinit var externalTicketRendererApi: ExternalTicketRendererApi
    @Inject lateinit var ticketDisplayManager: TicketDisplayManager
    /**
     * A BehaviorRelay passes on its latest status to a later subscriber, so a status the fetch
     * callback pushes before the chain below subscribes is still seen.
     */
    private val relay = BehaviorRelay.create<TicketRendererStatus>()

    override fun createWork(): Single<Result> {
        Timber.d("DownloadTicket: Create work to fetch ticket. Attempt: $runAttemptCount")
        // After 20 attempts, or when any of the four input keys is missing, the work fails
        // outright instead of retrying; the requireNotNull calls below rely on this check.
        if (runAttemptCount > 20 || passedDataInvalid()) return Single.just(Result.failure())

        val rendererOptions = RenteroRendererOptions(
            customerCode = requireNotNull(inputData.getString("RENDERER_OPTIONS_CUSTOMER_CODE")),
            ticketId = requireNotNull(inputData.getString("RENDERER_OPTIONS_TICKET_ID")),
            host = requireNotNull(inputData.getString("RENDERER_OPTIONS_HOST")),
        )

        val ticketId = requireNotNull(inputData.getString("TICKET_FETCHING_ID"))
        externalTicketRendererApi.fetchTicketFragment(rendererOptions, relay::accept)

        return relay
            .filter { it is TicketRendererStatus.Success || it is TicketRendererStatus.Failed }
            .observeOn(Schedulers.io())
            .map {
                if (it is TicketRendererStatus.Success) {
                    // This runs on the IO scheduler, so blocking here stays off the main thread;
                    // every cached booking is cast to TicketBooking and the tickets of all
                    // bookings are merged into one list.
                    val tickets = bookCache.cachedItems.toList().blockingGet()
                        .map { ticketData -> ticketData.second }
                        .map { activeBooking -> activeBooking as TicketBooking }
                        .flatMap { bookingItem -> bookingItem.tickets }
                    val fetchedTicket = tickets.firstOrNull { ticket -> ticket.id == ticketId }
                    Timber.d("Ticket: ${fetchedTicket?.id} was fetched in successfully in the background")

                    // If no cached ticket has the id, no notification is shown, but the work still
                    // reports success.
                    fetchedTicket?.let { ticket ->
                        context.showTicketPurchaseSuccessfulNotification(
                            listOf(ticket),
                            ticketDisplayManager
                        )
                    }
                    return@map Result.success()
                }
                // A failed render is retried by WorkManager
                return@map Result.retry()
            }
            .firstOrError()
    }

    private fun passedDataInvalid(): Boolean {
        return (
            inputData.getString("RENDERER_OPTIONS_CUSTOMER_CODE") == null ||
                inputData.getString("RENDERER_OPTIONS_TICKET_ID") == null ||
                inputData.getString("RENDERER_OPTIONS_HOST") == null ||
                inputData.getString("TICKET_FETCHING_ID") == null
            )
    }
}

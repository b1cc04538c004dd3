/*
 * Supplies a rendered ticket fragment from the ticket manager library to an external renderer
 * listener. It prefers a cached ticket that already has a template, and otherwise syncs and then
 * downloads templates. fetchTicketFragment stores the ticket reference and listener, registers for
 * library sync and download events, and checks the cache on the io scheduler, reporting success on
 * the main scheduler. A cache miss starts a sync; onTicketSyncFinished checks the cache again and
 * falls back to a template download, whose callbacks report loading, success or failure.
 * removeListener disposes the pending cache check and unregisters both event interfaces.
 */
package com.cynenix.integrationticketosrenderer

import android.app.Application

import androidx.fragment.app.Fragment

import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.ticketing.model.RenteroRendererOptions
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererListener
import com.meltarel.ticketing.screens.ticket.renderer.TicketRendererStatus

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketReference
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus
import de.rendavia.mobileshop.ticketmanager.RenteroLibraryTicketDownloadEventListener
import de.rendavia.mobileshop.ticketmanager.RenteroLibraryTicketSyncEventListener
import de.rendavia.mobileshop.ticketmanager.TicketManagerLibrary

import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * As a singleton, one instance holds a single ticket reference and listener, so each new fetch
 * replaces the state that earlier callbacks would use.
 */
@Singleton
class RenteroTicketRendererApi @Inject constructor(
    private val context: Application,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler
) : ExternalTicketRendererApi, RenteroLibraryTicketSyncEventListener,
    RenteroLibraryTicketDownloadEventListener {

    /**
     * Kept so that removeListener can cancel a cache check that is still running before its result
     * reaches the listener.
     */
    private var loadTicketDisposable: Disposable? = null

    /**
     * Set only in fetchTicketFragment; every library callback reads it, so fetchTicketFragment
     * must have run before any sync or download event arrives.
     */
    private lateinit var externalTicketRendererListener: ExternalTicketRendererListener
    /**
     * The ticket used for cache matching, sync and download; both fetchTicketFragment and
     * getTicketFragment overwrite it.
     */
    private var ticketReference: TicketReference? = null

    override fun fetchTicketFragment(
        rendererOptions: RenteroRendererOptions?,
        externalTicketRendererListener: ExternalTicketRendererListener
    ) {
        Timber.d("DownloadTicket: Fetch ticket called.")
        // Null options end the call with a Failed status before any state changes or listener
        // registration.
        if (rendererOptions == null) {
            externalTicketRendererListener.onRenderStatusChanged(TicketRendererStatus.Failed(NullPointerException("rendererOptions is null.")))
            return
        }
        ticketReference = TicketReference(object : TicketIdentification {
            override fun getCustomerCode() = rendererOptions.customerCode

            override fun getHost() = rendererOptions.host

            override fun getTicketId() = rendererOptions.ticketId
        })
        this.externalTicketRendererListener = externalTicketRendererListener
        // Registration comes before the cache check so that the sync started on a miss reports
        // back to this object through both interfaces.
        TicketManagerLibrary.addLibraryEventListener(this as RenteroLibraryTicketSyncEventListener)
        TicketManagerLibrary.addLibraryEventListener(this as RenteroLibraryTicketDownloadEventListener)
        // Succeeds only when the cache holds a matching ticket with a template; a miss becomes
        // NoSuchElementException so it takes the error branch below.
        loadTicketDisposable = Maybe.create<TicketMeta> {
            val cachedTicket = getCachedTicketIfAvailable()
            if (cachedTicket != null) {
                it.onSuccess(cachedTicket)
            } else {
                it.onError(NoSuchElementException())
            }
        }.map {
            val renteroTicketFragment = TicketManagerLibrary.getRenteroTicketFragment(context, it)
            TicketRendererStatus.Success(renteroTicketFragment)
        }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                Timber.d("DownloadTicket: Success from cache")
                externalTicketRendererListener.onRenderStatusChanged(
                    it
                )
            }, {
                // Every error ends up here, including a failure while building the fragment in
                // map, so any such error also starts a sync.
                Timber.d("DownloadTicket: Sync Ticket")
                TicketManagerLibrary.syncTickets(context, listOf(ticketReference), true)
            })
    }

    /**
     * Scans the library's tickets in order and returns the first whose id matches the current
     * reference and that has a template; a matching ticket without a template is skipped, which
     * sends onTicketSyncFinished on to a download.
     */
    private fun getCachedTicketIfAvailable(): TicketMeta? {
        val tickets = TicketManagerLibrary.getTickets(context)
        tickets.forEach {
            if (ticketReference?.ticketId == it.ticketId && it.hasTemplate()) {
                return it
            }
        }
        return null
    }

    override fun onTicketSyncFailed(httpResponseStatus: HttpResponseStatus?) {
        Timber.d("DownloadTicket: Sync Failed")
        httpResponseStatus?.let {
            Timber.e(it.exception)
        }
        // Falls back to a plain Exception when the status or its exception is null, so the
        // listener always receives a Failed value.
        externalTicketRendererListener.onRenderStatusChanged(
            TicketRendererStatus.Failed(
                httpResponseStatus?.exception ?: Exception()
            )
        )
    }

    override fun onTicketSyncFinished() {
        Timber.d("DownloadTicket: Sync Finished")
        // A successful sync may still leave the ticket without a template, so the cache is checked
        // again before a download is requested.
        val cachedTicket = getCachedTicketIfAvailable()
        if (cachedTicket != null) {
            Timber.d("DownloadTicket: Success from cache")
            val renteroTicketFragment =
                TicketManagerLibrary.getRenteroTicketFragment(context, cachedTicket)
            externalTicketRendererListener.onRenderStatusChanged(
                TicketRendererStatus.Success(
                    renteroTicketFragment
                )
            )
        } else {
            Timber.d("DownloadTicket: Download Ticket")
            TicketManagerLibrary.downloadTicketTemplates(context, listOf(ticketReference))
        }
    }

    override fun onTicketDownloadFinished(ticketIdentification: TicketIdentification?) {
        Timber.d("DownloadTicket: Download Ticket Finished")
        // A null identification reports nothing, so the listener keeps its last status, which is
        // Loading if onTicketDownloadStarted ran.
        ticketIdentification?.let {
            Timber.d("DownloadTicket: Download Ticket Success")
            val renteroTicketFragment =
                TicketManagerLibrary.getRenteroTicketFragment(context, ticketIdentification)
            externalTicketRendererListener.onRenderStatusChanged(
                TicketRendererStatus.Success(
                    renteroTicketFragment
                )
            )
        }
    }

    override fun onTicketDownloadStarted(ticketIdentification: TicketIdentification?) {
        Timber.d("DownloadTicket: Download Ticket Started")
        // Sent for every download start, whatever ticket it reports.
        externalTicketRendererListener.onRenderStatusChanged(TicketRendererStatus.Loading)
    }

    override fun onTicketDownloadFailed(
        ticketIdentification: TicketIdentification?,
        httpResponseStatus: HttpResponseStatus?
    ) {
        Timber.d("DownloadTicket: Download Ticket Failed")
        httpResponseStatus?.let {
            Timber.e(it.exception)
        }
        externalTicketRendererListener.onRenderStatusChanged(
            TicketRendererStatus.Failed(
                httpResponseStatus?.exception ?: Exception()
            )
        )
    }

    override fun removeListener() {
        // Disposing first stops a pending cache result from being delivered; the stored reference
        // and listener are not cleared.
        loadTicketDisposable?.dispose()
        TicketManagerLibrary.removeLibraryEventListener(this as RenteroLibraryTicketSyncEventListener)
        TicketManagerLibrary.removeLibraryEventListener(this as RenteroLibraryTicketDownloadEventListener)
    }

    /**
     * Builds the fragment synchronously from the options with no cache check, sync or listener; it
     * also overwrites the reference that a running fetch relies on.
     */
    override fun getTicketFragment(rendererOptions: RenteroRendererOptions): Fragment {
        ticketReference = TicketReference(object : TicketIdentification {
            override fun getCustomerCode() = rendererOptions.customerCode

            override fun getHost() = rendererOptions.host

            override fun getTicketId() = rendererOptions.ticketId
        })
        return TicketManagerLibrary.getRenteroTicketFragment(context, ticketReference)
    }
}

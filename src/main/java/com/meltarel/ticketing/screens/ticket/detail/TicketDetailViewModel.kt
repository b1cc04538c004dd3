/*
 * Provides the ticket list to the detail screen and handles booking-token cleanup and tracking. On
 * creation it subscribes to the cached tickets on the io scheduler and delivers each list on the
 * main scheduler into LiveData. Token wiping runs on the io scheduler without observing a result.
 * Every subscription is passed to autoDispose.
 */
package com.meltarel.ticketing.screens.ticket.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.ticketing.cache.PublicTransitTicketListCache
import com.meltarel.ticketing.database.BookingTokenStorage
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.screens.ticket.detail.tracking.TrackBookingDetailsUseCase
import com.cynenix.tools.DisposableViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class TicketDetailViewModel @Inject constructor(
    private val storage: BookingTokenStorage,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    publicTransitTicketListCache: PublicTransitTicketListCache,
    private val trackBookingDetailsUseCase: TrackBookingDetailsUseCase,
) : DisposableViewModel() {

    /**
     * Stays without a value until the cache first emits.
     */
    private val ticketsLiveData = MutableLiveData<List<Ticket>>()
    fun ticketsLiveData(): LiveData<List<Ticket>> = ticketsLiveData

    init {
        val disposable = publicTransitTicketListCache.getPublicTransitTickets()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { tickets ->
                    ticketsLiveData.value = tickets
                },
                {
                    // Errors are only logged, so the LiveData keeps its last value, or none at
                    // all.
                    Timber.e(it)
                },
            )

        autoDispose(disposable)
    }

    fun clearBookingToken(token: String) {
        val disposable = storage.wipeToken(token)
            .subscribeOn(ioScheduler)
            .subscribe()

        autoDispose(disposable)
    }

    fun trackBookingsDetails(origin: TicketDetailsOrigin) {
        // Does nothing before the first emission. The origin is reported by the simple name of its
        // runtime class.
        ticketsLiveData.value?.let { tickets ->
            trackBookingDetailsUseCase.trackBookingDetails(origin.javaClass.simpleName, tickets)
        }
    }
}

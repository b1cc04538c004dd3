package com.meltarel.ticketing.cache

import com.meltarel.ticketing.model.Ticket
import com.cynenix.clearable.Clearable

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Caches the Public Transit Ticket List.
 */
interface PublicTransitTicketListCache : Clearable {
    /**
     * persist the given tickets in a static storage.
     * @return [Completable] which emits success/error response.
     */
    fun savePublicTransitTickets(tickets: List<Ticket>): Completable

    /**
     * Fetch cached [Maybe] item from the static storage.
     * @return [Maybe] which emits [List]<[Ticket]> if available
     */
    fun getPublicTransitTickets(): Maybe<List<Ticket>>
}

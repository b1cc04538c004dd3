/*
 * Turns a ticketing payload into the rows of the multi-ticket overview and hands booking off to
 * the injected SDK. The overview data case builds a header row followed by one ticket row per
 * ticket and publishes the list through LiveData for the screen to observe, while startVM passes
 * the payload and navigation straight to the SDK's booking flow.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarel.publictransport.model.api.TicketingData
import com.meltarel.publictransport.model.api.TicketingPayload
import com.meltarel.ticketing.MultiModalBookable
import com.cynenix.navigation.FragmentNavigation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MultiTicketOverviewViewModel @Inject constructor(
    private val sdk: MultiModalBookable,
) : ViewModel() {

    /**
     * Only this ViewModel writes rows; observers get the read-only view declared below.
     */
    private val _multiTicketAdapterItems: MutableLiveData<List<MultiTicketAdapterItem>> = MutableLiveData()
    internal val multiTicketAdapterItems: LiveData<List<MultiTicketAdapterItem>> = _multiTicketAdapterItems

    /**
     * Any data type other than the two handled cases throws IllegalStateException, so callers must
     * pass one of them.
     */
    fun loadOverview(ticketingPayload: TicketingPayload) {
        when (val ticketData = ticketingPayload.data) {
            is TicketingData.DeeplinkData -> loadDeeplinkOverview()
            is TicketingData.MultiTicketOverviewData -> loadOverview(ticketData, ticketingPayload.version)
            else -> throw IllegalStateException("Unhandled ticket data case: $ticketingPayload")
        }
    }

    private fun loadOverview(multiTicketOverviewData: TicketingData.MultiTicketOverviewData, version: Int) {
        // Example: a header and three tickets give four items, with the header at index 0 and the
        // tickets after it in input order.
        val uiItems = buildList<MultiTicketAdapterItem> {
            add(MultiTicketAdapterItem.HeaderItem(multiTicketOverviewData.header))
            // Every ticket row carries the payload's version alongside its ticket.
            addAll(multiTicketOverviewData.tickets.map { MultiTicketAdapterItem.MultiTicketItem(version, it) })
        }

        _multiTicketAdapterItems.value = uiItems
    }

    private fun loadDeeplinkOverview() {
        TODO("Out of scope for the MVP")
    }

    fun startVM(ticketingPayload: TicketingPayload, fragmentNavigation: FragmentNavigation) {
        sdk.startBooking(ticketingPayload, fragmentNavigation)
    }
}

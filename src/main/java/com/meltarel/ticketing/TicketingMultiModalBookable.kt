/*
 * Adapts a TicketingConfiguration to the MultiModalBookable contract: an active TicketBooking
 * becomes a single PublicTransportBookItem, and booking starts are routed by the kind of payload
 * data. Overview data pushes the multi-ticket fragment onto the given navigation. Vending-machine
 * data starts TicketOptionActivity with the provider's user and pay requirements.
 */
package com.meltarel.ticketing

import android.app.Application
import android.content.Intent
import com.meltarel.publictransport.model.api.TicketingData
import com.meltarel.publictransport.model.api.TicketingPayload
import com.meltarel.ticketing.model.PublicTransportBookItem
import com.meltarel.ticketing.model.TicketBooking
import com.meltarel.ticketing.screens.ticketoptions.TicketOptionActivity
import com.meltarel.ticketing.util.TicketDisplayManager
import com.cynenix.clock.Clock
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.utils.exhaustive
import javax.inject.Inject

class TicketingMultiModalBookable @Inject constructor(private val ticketingConfiguration: TicketingConfiguration,
                                  private val ticketDisplayManager: TicketDisplayManager,
                                  private val application: Application,
                                  private val clock: Clock) : MultiModalBookable {

    override fun providerId() = ticketingConfiguration.providerId

    override fun getActiveBookingItemType(): Class<TicketBooking> = TicketBooking::class.java

    override fun getBookItems(activeBooking: ActiveBooking): List<ActiveBookItem> {
        // Assumes the caller passes a TicketBooking, matching the type reported by
        // getActiveBookingItemType; any other booking throws ClassCastException.
        val ticketBooking: TicketBooking = activeBooking as TicketBooking
        // The first ticket's authority picks the icon url, so the booking must hold at least one
        // ticket or first() throws.
        val authorityId = ticketBooking.tickets.first().authority
        val urlSingle = ticketingConfiguration.bookIconUrl(authorityId)

        return listOf(PublicTransportBookItem(
                ticketBooking,
                application,
                ticketingConfiguration.bookIcon,
                urlSingle,
                ticketDisplayManager,
                clock))
    }

    /**
     * The inherited default startBooking is empty, so the super call adds no behaviour here.
     */
    override fun startBooking(payload: TicketingPayload, fragmentNavigation: FragmentNavigation) {
        super.startBooking(payload, fragmentNavigation)
        // Calling exhaustive on the result makes this when an expression, so the compiler requires
        // every TicketingData case to be handled.
        when (payload.data) {
            is TicketingData.DeeplinkData -> TODO("Out of scope for the MVP")
            is TicketingData.MultiTicketOverviewData -> fragmentNavigation.pushFragment(multiTicketOverviewFragment(payload))
            is TicketingData.VmData -> launchVendingMachine(payload)
        }.exhaustive
    }

    private fun launchVendingMachine(ticketingPayload: TicketingPayload) {
        // Only reached from the VmData branch, so the cast succeeds.
        val ctaPayload = (ticketingPayload.data as TicketingData.VmData).cta
        val ticketOptionActivityIntent = TicketOptionActivity
                .createIntent(
                        ctaPayload.source,
                        ticketingConfiguration.providerId,
                        ctaPayload.authority,
                        ctaPayload.vm,
                        application,
                        ticketingConfiguration.userRequirements,
                        ticketingConfiguration.payRequirements)
        // The intent is started from the Application context rather than an Activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        ticketOptionActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(ticketOptionActivityIntent)
    }
}

/*
 * Fills the card view for one ticket row of the multi-ticket overview and turns a button tap into
 * a call-to-action value for the caller. bind picks a branch by the ticket's subtype. The
 * local-transport and long-distance branches show route, fare, price and button from the ticket
 * and install a click listener. The no-ticket branch shows an info message instead. On tap, the
 * listener builds a deeplink or VM action from the ticket's cta and passes it to onCtaClicked;
 * only the long-distance deeplink path also reports the tap through the tracking use case.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import androidx.recyclerview.widget.RecyclerView
import com.meltarel.publictransport.model.api.Buyable
import com.meltarel.publictransport.model.api.MultiTicket
import com.meltarel.publictransport.model.api.MultiTicketCta
import com.meltarel.ticketing.usecase.TrackMultiTicketUseCase
import com.cynenix.ticketing.databinding.TicketingListItemMultiTicketBinding

class MultiTicketViewHolder(
    private val binding: TicketingListItemMultiTicketBinding,
    private val trackMultiTicketUseCase: TrackMultiTicketUseCase
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * hasDivider only controls the card's divider, and onCtaClicked is invoked later, on a button
     * tap, not during bind.
     */
    internal fun bind(item: MultiTicketAdapterItem.MultiTicketItem, hasDivider: Boolean, onCtaClicked: (MultiTicketAdapterItemCta) -> Unit) {
        when (item.ticket) {
            is MultiTicket.LocalTransportTicket -> showLocalTransportTicketOverview(item.ticket, hasDivider, onCtaClicked)
            is MultiTicket.LongDistanceTicket -> showLongDistanceTicketOverview(item.ticket, hasDivider, onCtaClicked)
            is MultiTicket.NoTicket -> showNoTicketOverview(item.ticket, hasDivider)
        }
    }

    private fun showLocalTransportTicketOverview(ticket: MultiTicket.LocalTransportTicket, hasDivider: Boolean, onCtaClicked: (MultiTicketAdapterItemCta) -> Unit) {
        with(binding.multiTicketCard) {
            label = ticket.header
            ticketTitle = ticket.productName
            // Only the first route section is shown, and first() throws NoSuchElementException on
            // an empty list, so every ticket needs at least one route section.
            originStop = ticket.routeSections.first().origin
            destinationStop = ticket.routeSections.first().destination
            fareType = ticket.price.validFor
            price = ticket.price.text
            buttonText = ticket.cta.text
            // The message is cleared because a recycled card may still hold the info text from an
            // earlier no-ticket bind.
            message = null
            showDivider = hasDivider

            // The listener is replaced on every bind, so a recycled holder reports only the ticket
            // it was last bound to; the cta type is checked when the tap happens.
            setButtonClickListener {
                when (val cta = ticket.cta) {
                    is MultiTicketCta.DeeplinkCta -> invokeDeeplinkCta(onCtaClicked, cta, ticket.buyable)
                    is MultiTicketCta.VmCta -> invokeVmCta(onCtaClicked, cta, ticket.authority.id, ticket.buyable)
                }
            }
            // The logo is loaded from the authority's logo string through the card's image loader.
            setAuthorityLogo(ticket.authority.logo)
        }
    }

    private fun showLongDistanceTicketOverview(
        ticket: MultiTicket.LongDistanceTicket,
        hasDivider: Boolean,
        onCtaClicked: (MultiTicketAdapterItemCta) -> Unit
    ) {
        with(binding.multiTicketCard) {
            label = ticket.header
            ticketTitle = ticket.productName
            originStop = ticket.routeSections.first().origin
            destinationStop = ticket.routeSections.first().destination
            fareType = ticket.price.validFor
            price = ticket.price.text
            buttonText = ticket.cta.text
            message = null
            showDivider = hasDivider

            setButtonClickListener {
                when (val cta = ticket.cta) {
                    is MultiTicketCta.DeeplinkCta -> {
                        invokeDeeplinkCta(onCtaClicked, cta, ticket.buyable)
                        // Tracking runs after onCtaClicked returns and only for a deeplink action
                        // on a long-distance ticket; VM actions are not tracked here.
                        trackMultiTicketUseCase.trackDBBookButtonTap(ticket)
                    }
                    is MultiTicketCta.VmCta -> invokeVmCta(onCtaClicked, cta, ticket.authority.id, ticket.buyable)
                }
            }
            setAuthorityLogo(ticket.authority.logo)
        }
    }

    /**
     * Price, fare type, button and logo are cleared here, so a recycled view does not keep those
     * values from its last bind.
     */
    private fun showNoTicketOverview(ticket: MultiTicket.NoTicket, hasDivider: Boolean) {
        with(binding.multiTicketCard) {
            label = ticket.header
            ticketTitle = ticket.productName
            originStop = ticket.routeSections.first().origin
            destinationStop = ticket.routeSections.first().destination
            fareType = null
            price = null
            buttonText = null
            message = ticket.info
            showDivider = hasDivider
            setAuthorityLogo(null)
        }
    }

    /**
     * The deeplink action carries the cta's url and fallback together with the ticket's buyable.
     */
    private fun invokeDeeplinkCta(onCtaClicked: (MultiTicketAdapterItemCta) -> Unit, cta: MultiTicketCta.DeeplinkCta, buyable: Buyable) {
        onCtaClicked(
            MultiTicketAdapterItemCta.DeeplinkItemCta(
                url = cta.url,
                fallback = cta.fallback,
                buyable = buyable,
            )
        )
    }

    /**
     * The VM action also carries the vm's state and id, plus an authority id taken from the ticket
     * rather than from the cta.
     */
    private fun invokeVmCta(onCtaClicked: (MultiTicketAdapterItemCta) -> Unit, cta: MultiTicketCta.VmCta, authorityId: String, buyable: Buyable) {
        onCtaClicked(
            MultiTicketAdapterItemCta.VmItemCta(
                vmState = cta.vm.state,
                vmId = cta.vm.id,
                authority = authorityId,
                source = cta.source,
                buyable = buyable,
            )
        )
    }
}

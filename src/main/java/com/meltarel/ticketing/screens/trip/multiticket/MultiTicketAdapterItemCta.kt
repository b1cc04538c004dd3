/*
 * Payloads a list row hands to the click callback. HeaderItemCta carries title and description
 * text. VmItemCta and DeeplinkItemCta each carry a Buyable, plus either VM state with identifiers
 * or a URL with a fallback.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import com.meltarel.publictransport.model.api.Buyable

internal sealed class MultiTicketAdapterItemCta {
    data class HeaderItemCta(private val title: String, private val description: String) :
        MultiTicketAdapterItemCta()

    data class VmItemCta(
        val vmState: Map<String, Any>,
        val vmId: String,
        val authority: String,
        val source: String,
        val buyable: Buyable
    ) : MultiTicketAdapterItemCta()

    data class DeeplinkItemCta(
        val url: String,
        val fallback: String,
        val buyable: Buyable
    ) : MultiTicketAdapterItemCta()
}

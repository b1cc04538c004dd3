/*
 * Single-method callback, usable as a lambda, that receives render status updates for an external
 * ticket.
 */
package com.meltarel.ticketing.screens.ticket.renderer

fun interface ExternalTicketRendererListener {
    fun onRenderStatusChanged(status: TicketRendererStatus)
}

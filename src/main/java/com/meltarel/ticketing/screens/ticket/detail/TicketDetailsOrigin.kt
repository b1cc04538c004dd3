/*
 * Names the four places a ticket detail view can be opened from, as parcelable singletons that can
 * travel in a Bundle.
 */
package com.meltarel.ticketing.screens.ticket.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TicketDetailsOrigin : Parcelable {
    @Parcelize
    object PurchaseScreen : TicketDetailsOrigin()
    @Parcelize
    object BookingsTab : TicketDetailsOrigin()
    @Parcelize
    object Notification : TicketDetailsOrigin()
    @Parcelize
    object Other : TicketDetailsOrigin()
}

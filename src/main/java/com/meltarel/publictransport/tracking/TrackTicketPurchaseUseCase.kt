/*
 * Contract for recording purchase requests, successes and failures as tracking events.
 */
package com.meltarel.publictransport.tracking

interface TrackTicketPurchaseUseCase {
    fun trackSuccess(success: TicketPurchase)
    fun trackError(error: TicketPurchaseError)
    fun purchaseRequest(request: TicketPurchase)
}

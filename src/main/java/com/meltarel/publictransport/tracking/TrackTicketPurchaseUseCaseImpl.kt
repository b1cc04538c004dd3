/*
 * Turns purchase data into tracking events: each method wraps one properties object in an Event
 * and hands it straight to EventTracking.trackEvent. The class holds no state, so its methods can
 * be called in any order.
 */
package com.meltarel.publictransport.tracking

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking

import unnamed.PurchaseErrorProperties
import unnamed.PurchaseRequestProperties
import unnamed.PurchaseSuccessProperties
import javax.inject.Inject

class TrackTicketPurchaseUseCaseImpl @Inject constructor() : TrackTicketPurchaseUseCase {

    override fun trackSuccess(success: TicketPurchase) {
        with(success) {
            EventTracking.trackEvent(Event(
                PurchaseSuccessProperties(
                    paymentMethod = paymentMethod,
                    productList = productList
                )
            ))
        }
    }

    /**
     * Sends the error code alongside the same payment method and product list that a success event
     * carries.
     */
    override fun trackError(error: TicketPurchaseError) {
        with(error) {
            EventTracking.trackEvent(Event(
                PurchaseErrorProperties(
                    errorCode = errorCode,
                    paymentMethod = paymentMethod,
                    productList = productList
                )
            ))
        }
    }

    /**
     * Sends the same fields as trackSuccess, so only the properties type separates a request event
     * from a success event.
     */
    override fun purchaseRequest(request: TicketPurchase) {
        with(request) {
            EventTracking.trackEvent(Event(
                PurchaseRequestProperties(
                    paymentMethod = paymentMethod,
                    productList = productList
                )
            ))
        }
    }

}

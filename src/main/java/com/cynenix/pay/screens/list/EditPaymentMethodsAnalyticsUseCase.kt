/*
 * Reports actions on the edit-payment-methods screen as analytics events. The first three methods
 * send events with empty properties, and only the delete click records a payment method. Each
 * builds an Event and forwards it through the private trackEvent to EventTracking, keeping no
 * state between calls.
 */
package com.cynenix.pay.screens.list

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import unnamed.PaymentMethodEditDeleteClickProperties
import unnamed.PaymentMethodEditViewCloseProperties
import unnamed.PaymentMethodEditViewProperties
import unnamed.PaymentMethodsEditClickProperties
import javax.inject.Inject

class EditPaymentMethodsAnalyticsUseCase @Inject constructor() {

    fun trackPaymentMethodsEditClick() {
        trackEvent(
            Event(
                PaymentMethodsEditClickProperties(
                )
            )
        )
    }

    fun trackPaymentMethodEditView() {
        trackEvent(
            Event(
                PaymentMethodEditViewProperties(
                )
            )
        )
    }

    fun trackPaymentMethodEditViewClose() {
        trackEvent(
            Event(
                PaymentMethodEditViewCloseProperties(
                )
            )
        )
    }

    /**
     * This is the only event in this class that carries data, and paymentMethod is passed through
     * as given.
     */
    fun trackPaymentMethodEditDeleteClick(paymentMethod: String) {
        trackEvent(
            Event(
                PaymentMethodEditDeleteClickProperties(
                    paymentMethod = paymentMethod
                )
            )
        )
    }

    /**
     * Each event is sent through the static EventTracking.trackEvent, so this class needs no
     * injected dependencies.
     */
    private fun trackEvent(event: Event<Any>) {
        EventTracking.trackEvent(event)
    }
}

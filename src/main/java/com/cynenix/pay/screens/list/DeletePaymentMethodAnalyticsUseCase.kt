/*
 * Reports the steps of deleting a payment method to the shared EventTracking singleton as four
 * events: dialog, cancel, confirm and success. Each public method wraps the given method string in
 * its own properties class, puts that in an Event and passes it to the private trackEvent. No
 * state is kept, so the calls can come in any order.
 */
package com.cynenix.pay.screens.list

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import unnamed.PaymentMethodDeleteCancelProperties
import unnamed.PaymentMethodDeleteConfirmProperties
import unnamed.PaymentMethodDeleteDialogProperties
import unnamed.PaymentMethodDeleteSuccessProperties
import javax.inject.Inject

class DeletePaymentMethodAnalyticsUseCase @Inject constructor() {

    /**
     * The method string goes into paymentMethod unchanged, with no check for empty or blank
     * values, and the same holds for the other three methods.
     */
    fun trackPaymentMethodDeleteDialog(method: String) {
        trackEvent(
            Event(
                PaymentMethodDeleteDialogProperties(
                    paymentMethod = method
                )
            )
        )
    }

    fun trackPaymentMethodDeleteCancel(method: String) {
        trackEvent(
            Event(
                PaymentMethodDeleteCancelProperties(
                    paymentMethod = method
                )
            )
        )
    }

    fun trackPaymentMethodDeleteConfirm(method: String) {
        trackEvent(
            Event(
                PaymentMethodDeleteConfirmProperties(
                    paymentMethod = method
                )
            )
        )
    }

    fun trackPaymentMethodDeleteSuccess(method: String) {
        trackEvent(
            Event(
                PaymentMethodDeleteSuccessProperties(
                    paymentMethod = method
                )
            )
        )
    }

    /**
     * Every public method sends its event through this one call to the static
     * EventTracking.trackEvent, so changing where events go takes one edit.
     */
    private fun trackEvent(event: Event<Any>) {
        EventTracking.trackEvent(event)
    }
}

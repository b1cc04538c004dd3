/*
 * Sends analytics for the add-payment-method screen. Each public method builds the matching
 * properties object from its arguments, wraps it in an Event and passes it through trackEvent to
 * the static EventTracking.trackEvent. The class holds no state and has no dependencies, so the
 * empty injected constructor only lets the injector create it.
 */
package com.cynenix.pay.screens.create

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import unnamed.PaymentMethodAddCloseProperties
import unnamed.PaymentMethodAddErrorProperties
import unnamed.PaymentMethodAddSuccessProperties
import unnamed.PaymentMethodAddViewProperties
import unnamed.PaymentMethodsClickProperties
import javax.inject.Inject

class AddPaymentMethodAnalyticsUseCase @Inject constructor() {

    fun trackPaymentMethodAddView(methods: List<String>) {
        trackEvent(
            Event(
                PaymentMethodAddViewProperties(
                    paymentMethods = methods
                )
            )
        )
    }

    fun trackPaymentMethodsClick(method: String) {
        trackEvent(Event(PaymentMethodsClickProperties(paymentMethod = method)))
    }

    fun trackPaymentMethodAddClose() {
        trackEvent(Event(PaymentMethodAddCloseProperties()))
    }

    fun trackPaymentMethodAddError(method: String, errorMessage: String) {
        trackEvent(
            Event(
                PaymentMethodAddErrorProperties(
                    errorMessage = errorMessage,
                    paymentMethod = method,
                )
            )
        )
    }

    fun trackPaymentMethodAddSuccess(method: String) {
        trackEvent(Event(PaymentMethodAddSuccessProperties(paymentMethod = method)))
    }

    /**
     * All five public tracking methods go through this one call, so changing how events are
     * dispatched needs only this line.
     */
    private fun trackEvent(event: Event<Any>) {
        EventTracking.trackEvent(event)
    }
}

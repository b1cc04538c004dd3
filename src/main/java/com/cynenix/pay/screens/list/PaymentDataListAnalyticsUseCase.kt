/*
 * Sends the analytics events of the payment-method list: each of the four public methods wraps its
 * property object in an Event and passes it through one private helper to the shared
 * EventTracking.
 */
package com.cynenix.pay.screens.list

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import unnamed.PaymentMethodAddClickProperties
import unnamed.PaymentMethodsLoadErrorProperties
import unnamed.PaymentMethodsLoadSuccessProperties
import unnamed.PaymentMethodsViewProperties
import javax.inject.Inject

class PaymentDataListAnalyticsUseCase @Inject constructor() {

  fun trackPaymentMethodsView() {
   trackEvent(Event(PaymentMethodsViewProperties()))
  }

  fun trackPaymentMethodsLoadSuccess() {
    trackEvent(Event(PaymentMethodsLoadSuccessProperties()))
  }

  /**
   * The error message is handed to the load-error properties as given.
   */
  fun trackPaymentMethodsLoadError(errorMessage: String) {
    trackEvent(Event(PaymentMethodsLoadErrorProperties(errorMessage)))
  }

  fun trackPaymentMethodAddClick() {
    trackEvent(Event(PaymentMethodAddClickProperties()))
  }

  /**
   * The single route to EventTracking for every method above.
   */
  private fun trackEvent(event: Event<Any>) {
    EventTracking.trackEvent(event)
  }
}

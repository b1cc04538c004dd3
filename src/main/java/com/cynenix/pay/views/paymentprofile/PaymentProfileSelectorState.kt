package com.cynenix.pay.views.paymentprofile

import com.cynenix.pay.PaymentOption

/**
 * States the selector moves through; each maps to one setter on PaymentProfileSelector.
 */
sealed class PaymentProfileSelectorState {
    /**
     * The controller hasn't been attached yet
     */
    object Uninitialized : PaymentProfileSelectorState()

    /**
     * The controller is loading all the payment profiles.
     */
    object Loading : PaymentProfileSelectorState()

    /**
     * The controller failed to load the payment profiles.
     */
    data class Error(private val throwable: Throwable) : PaymentProfileSelectorState()

    /**
     * The controller successfully loaded the payment profiles and the user does not have any available.
     */
    object Empty : PaymentProfileSelectorState()

    /**
     * The user has not logged to the application
     */
    object NotLoggedIn : PaymentProfileSelectorState()

    /**
     * A payment profile has been selected (either automatically or by the user)
     */
    data class Selected(
        val paymentOption: PaymentOption,
        val isMultiplePaymentOptionsAvailable: Boolean
    ) : PaymentProfileSelectorState()
}

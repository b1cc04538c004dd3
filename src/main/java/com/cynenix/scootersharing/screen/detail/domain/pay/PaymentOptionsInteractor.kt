/*
 * Exposes the selected payment profile option as observable state, fetches payment options per
 * creditor, and clears selection.
 */
package com.cynenix.scootersharing.screen.detail.domain.pay

import com.cynenix.pay.PaymentOption
import kotlinx.coroutines.flow.StateFlow

interface PaymentOptionsInteractor {
    val selectedPaymentOption: StateFlow<PaymentOption.PaymentProfileOption?>

    suspend fun fetch(creditor: String): List<PaymentOption>
    
    fun clearPaymentOptionSelection()
}
